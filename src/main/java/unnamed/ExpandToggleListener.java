/*
 * Click handler that toggles the item's body text between a 5-line limit and no limit. It also
 * records the new state in the item's ellipsize flag.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;

public class ExpandToggleListener implements View.OnClickListener {
    final PersonalActionActivity activity;
    final PersonalActionActivity.ItemHolder viewHolder;
    final AttentionDAO attention;

    public ExpandToggleListener(PersonalActionActivity activity, PersonalActionActivity.ItemHolder viewHolder, AttentionDAO dao) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.attention = dao;
    }

    @Override
    public void onClick(View v) {
        // getMaxLines needs API 16 (JELLY_BEAN), so on older versions a click does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Any max-lines value other than exactly 5 counts as expanded, so the next click
            // collapses it to 5.
            if (this.viewHolder.contentText.getMaxLines() == 5) {
                this.viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                this.attention.setEllipsize(false);
                return;
            } else {
                this.viewHolder.contentText.setMaxLines(5);
                this.attention.setEllipsize(true);
                return;
            }
        }
    }
}
