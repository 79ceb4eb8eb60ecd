/*
 * Shows the web view activity's menu popup at the bottom centre of its content view with no
 * offset, reaching the activity through the MenuTrigger's outer reference.
 */
package unnamed;

import android.view.Gravity;

import com.prilatia.up.activity.record.WebViewActivity;

public class WebViewMenuShowRunnable implements Runnable {
    final WebViewActivity.MenuTrigger activity;

    public WebViewMenuShowRunnable(WebViewActivity.MenuTrigger activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outer.menuWindow.showAtLocation((android.view.View) activity.outer.findViewById(android.R.id.content),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
