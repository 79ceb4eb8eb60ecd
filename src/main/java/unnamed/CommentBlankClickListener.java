/*
 * On a click, hides the keyboard with View.GONE. Only when sendTag is "1" does it also set sendTag
 * back to "0" and clear the hints of both comment fields.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.CommentActivity;

/**
 * Hides the keyboard and resets the reply hints.
 */
public class CommentBlankClickListener implements View.OnClickListener {
    final CommentActivity activity;

    public CommentBlankClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(View.GONE);
        if ("1".equals(activity.sendTag)) {
            activity.sendTag = "0";
            activity.commendBlackEdit.setHint("");
            activity.commendEdit.setHint("");
        }
    }
}
