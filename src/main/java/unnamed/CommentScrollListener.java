/*
 * Hides the keyboard when the user starts dragging the comment list. If a reply mode is marked by
 * sendTag "1", it resets that mode and clears the hints of both input fields.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilatia.up.activity.other.CommentActivity;

public class CommentScrollListener implements AbsListView.OnScrollListener {

    final CommentActivity activity;

    public CommentScrollListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            CommonUtils.hideKeyboard(activity);
            // Comparing from the literal side means a null sendTag simply counts as not "1".
            if ("1".equals(activity.sendTag)) {
                activity.sendTag = "0";
                activity.commendBlackEdit.setHint("");
                activity.commendEdit.setHint("");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
