package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.prilatia.up.activity.other.NearbySearchActivity;

/**
 * Starts a nearby search (users or content, by the selected tab) when Enter is pressed in the
 * search field.
 */
public class NearbySearchKeyListener implements View.OnKeyListener {
    final NearbySearchActivity activity;

    public NearbySearchKeyListener(NearbySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                && !TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
            DialogUtils.dismissDialog();
            activity.dialog = DialogUtils.createLoadingDialog(activity, "努力搜索中");
            activity.dialog.show();
            if (activity.mTag == 1) {
                activity.userFragment.searchUsers("1", 1, activity.dialog);
            } else if (activity.mTag == 2) {
                activity.contetnFragment.search("0", 1, activity.dialog);
            }
            AppSecurityUtil.hideSoftInput(activity);
        }
        return false;
    }
}
