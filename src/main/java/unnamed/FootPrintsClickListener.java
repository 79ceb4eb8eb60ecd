/*
 * Click listener that forwards every click on its view to the activity's toFootPrints(), whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class FootPrintsClickListener implements View.OnClickListener {
    final PersonalActionActivity activity;

    public FootPrintsClickListener(final PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.toFootPrints();
    }
}
