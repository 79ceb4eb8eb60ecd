/*
 * Opens BundleWebViewActivity with the url and title fixed when this listener was built, each time
 * the bound view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.ChangeInfoActivity;
import com.prilatia.up.activity.record.BundleWebViewActivity;

public class WebViewOpenListener implements View.OnClickListener {
    final ChangeInfoActivity activity;
    final String url;
    final String title;

    public WebViewOpenListener(ChangeInfoActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BundleWebViewActivity.class);
        // The extras are read under the keys "url" and "title", so the receiving screen must use
        // the same keys.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
