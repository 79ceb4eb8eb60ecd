/*
 * Closes the push settings screen when its back view is clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.PushSetupActivity;

public class PushSetupBackListener implements View.OnClickListener{

    final PushSetupActivity activity;
    
    public PushSetupBackListener(PushSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
