/*
 * Toggles a meet item's text between collapsed and expanded. The state is stored on the MeetModel,
 * so the next click and any later rebinding see it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.domain.MeetModel;

public class ExpandToggleListener2 implements View.OnClickListener {
    final MyActivity.MeetAdapter holder;
    final MeetModel meetModel;
    final TextView contentView;

    public ExpandToggleListener2(MyActivity.MeetAdapter holder, MeetModel meetModel, TextView contentView) {
        this.holder = holder;
        this.meetModel = meetModel;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        // 展开 否则合并
        boolean isExpanded = !meetModel.isExpansion();
        if (isExpanded) {
            // 1000 lines lets the text show in full; 5 is the collapsed height.
            contentView.setMaxLines(1000);
        } else {
            contentView.setMaxLines(5);
        }
        meetModel.setExpansion(isExpanded);
    }
}
