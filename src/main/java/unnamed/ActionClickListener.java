/*
 * Click handler that passes its stored value to the adapter's openLinkWeb, and does nothing when
 * the adapter's canOperate rejects the item.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.domain.AttentionDAO;

class ActionClickListener implements View.OnClickListener {

	final String value;
	final ActionCardAdapter owner;
	final AttentionDAO dao;

	ActionClickListener(ActionCardAdapter owner, AttentionDAO dao,
			String value) {
		this.owner = owner;
		this.dao = dao;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		if(!owner.canOperate(dao)) {
			return;
		}
		
		owner.openLinkWeb(value);
	}

}
