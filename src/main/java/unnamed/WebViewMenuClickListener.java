/*
 * Handles taps in the web view activity's photo menu popup. It first closes the popup, then calls
 * doPickPhotoAction for the take-photo button, or opens a system image picker whose result returns
 * to the activity under request code 3021.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.WebViewActivity;

public class WebViewMenuClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    public WebViewMenuClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dismiss listener is cleared first so that closing the popup here does not trigger
        // it.
        activity.menuWindow.setOnDismissListener(null);
        activity.menuWindow.dismiss();

        switch (v.getId()) {
            case R.id.btn_take_photo:
                activity.doPickPhotoAction();
                break;
            case R.id.btn_pick_photo:
                try {
                    Intent intent = new Intent();
                    // From KitKat on the document picker is used; older releases fall back to
                    // ACTION_GET_CONTENT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }

                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 3021);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(activity, "没有找到照片");
                }
                break;
        }
    }
}
