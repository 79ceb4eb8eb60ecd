/*
 * Click listener that closes its AuthEmailAuthCodeActivity by calling finish(), which returns the
 * user to the screen below it in the task.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;

public class AuthEmailBackListener implements View.OnClickListener {
    final AuthEmailAuthCodeActivity activity;

    public AuthEmailBackListener(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
