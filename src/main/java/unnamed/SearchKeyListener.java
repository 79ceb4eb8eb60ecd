/*
 * Starts a search when Enter goes down in the search field. Empty trimmed input shows a toast and
 * consumes the key. Otherwise a progress dialog is stored on the activity, shown, and passed to
 * the user or content fragment, chosen by mTag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.FindSearchActivity;

public class SearchKeyListener implements View.OnKeyListener {

    final FindSearchActivity activity;

    public SearchKeyListener(FindSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event of Enter acts; the key-up event and all other keys fall through
        // to return false.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            String content = activity.contentEdit
                    .getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(activity, "请输入搜索内容");
                // Returning true consumes the Enter key; the search path below returns false
                // instead.
                return true;
            }
            activity.dialog = ProgressDialogHelper
                    .getSharedInstance().createProgressDialog(
                            activity, "努力搜索中");
            activity.dialog.show();

            // With mTag 1 the user fragment searches and with 2 the content fragment does; any
            // other value leaves the dialog shown with no search started.
            if (activity.mTag == 1) {
                activity.userFragment.searchUser(
                        "1", 1, activity.dialog,
                        content);
            } else if (activity.mTag == 2) {
                activity.contetnFragment.searchPage(
                        "0", 1, activity.dialog, content);
            }
        }
        return false;
    }
}
