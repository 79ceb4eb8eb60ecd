/*
 * Click handler bound to one URL at construction; each click passes that URL to the activity's
 * goLinkActivity.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class OpenLinkListener implements View.OnClickListener {
    final PersonalActionActivity activity;
    final String url;

    public OpenLinkListener(PersonalActionActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.goLinkActivity(this.url);
    }
}
