/*
 * Click listener that closes the activity's mPopWin if one exists, and does nothing otherwise.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.VideoLocationActivity;

public class PopWindowDismissListener implements View.OnClickListener{

    final VideoLocationActivity activity;

    public PopWindowDismissListener(VideoLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mPopWin != null) {
            activity.mPopWin.dismiss();
        }
    }
}
