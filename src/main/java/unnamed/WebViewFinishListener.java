/*
 * Click handler that closes the web view activity it holds by calling finish, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WebViewActivity;

public class WebViewFinishListener implements View.OnClickListener {
    final WebViewActivity activity;

    public WebViewFinishListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
