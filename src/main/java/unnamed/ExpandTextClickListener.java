/*
 * Click handler that asks the adapter to toggle a card's text, but only when the text is long
 * enough.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.domain.AttentionDAO;

class ExpandTextClickListener implements View.OnClickListener {
	final ActionCardAdapter owner;
	final ActionCardAdapter.ActionHolder holder;
	final AttentionDAO dao;

	ExpandTextClickListener(ActionCardAdapter owner, ActionCardAdapter.ActionHolder holder,
			AttentionDAO dao) {
		this.owner = owner;
		this.holder = holder;
		this.dao = dao;
	}

	@Override
	public void onClick(View v) {
		// The text must pass the ellipsis position by more than 8 characters and span at least 3
		// lines. With ellipsizeEnd 40 the limit is 48: a 48-character text does nothing, and a
		// 49-character one can toggle.
		int maxLength = holder.ellipsizeEnd + 8;
		if (holder.content.length() > maxLength
				&& holder.contentText.getLineCount() >= 3) {
			owner.toggleEllipsize(dao, holder);
		}
	}
}
