/*
 * Click listener that finishes PersonalActionActivity on every click, whichever view it is
 * attached to.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class PersonalBackListener implements View.OnClickListener {
    final PersonalActionActivity activity;

    public PersonalBackListener(final PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
