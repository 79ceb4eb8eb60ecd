/*
 * Dialog handler that dismisses the dialog and closes the location picker, returning result code 2
 * with an empty location string.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilatia.up.activity.record.PublishActionActivity;
import com.prilatia.up.activity.record.PublishLocationActivity;

public class LocationCancelListener implements DialogInterface.OnClickListener {
    final PublishLocationActivity activity;

    public LocationCancelListener(PublishLocationActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        Intent resultI = new Intent(activity, PublishActionActivity.class);
        resultI.putExtra("location", "");
        // This uses the same result code and "location" extra as a picked point, but the caller
        // gets an empty name and no latLonPoint.
        activity.setResult(2, resultI);
        activity.finish();
    }
}
