/*
 * Click handler holding one item; each click passes that item to the activity's share method, the
 * same as ShareTapListener.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;

public class ShareClickListener implements View.OnClickListener {
    final PersonalActionActivity activity;
    final AttentionDAO attention;

    public ShareClickListener(PersonalActionActivity activity, AttentionDAO dao) {
        this.activity = activity;
        this.attention = dao;
    }

    @Override
    public void onClick(View v) {
        this.activity.share(this.attention);
    }
}
