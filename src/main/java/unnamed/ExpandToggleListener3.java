/*
 * Click listener that expands or collapses a meet's content text and records the new state on the
 * MeetModel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.prilatia.up.activity.other.RecommendActivityActivity;
import com.prilatia.up.domain.MeetModel;

public class ExpandToggleListener3 implements View.OnClickListener {
	final RecommendActivityActivity.MeetListAdapter adapter;
	final MeetModel meet;
	final TextView contentView;

	public ExpandToggleListener3(RecommendActivityActivity.MeetListAdapter adapter,
			MeetModel meet, TextView contentView) {
		this.adapter = adapter;
		this.meet = meet;
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v) {
		// The new state is the inverse of the stored flag, and it is written back after the line
		// limit changes so that the next click flips it again.
		boolean expansion = !meet.isExpansion();
		if (expansion) {
			// A limit of 1000 lines shows the text in effect uncapped, and collapsing caps it at 5
			// lines.
			contentView.setMaxLines(1000);
		} else {
			contentView.setMaxLines(5);
		}
		meet.setExpansion(expansion);
	}
}
