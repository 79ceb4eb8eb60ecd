/*
 * Click handler holding one item; each click passes that item to the activity's share method, the
 * same as ShareClickListener.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;

public class ShareTapListener implements View.OnClickListener {
    final PersonalActionActivity activity;
    final AttentionDAO attention;

    public ShareTapListener(PersonalActionActivity activity, AttentionDAO dao) {
        this.activity = activity;
        this.attention = dao;
    }

    @Override
    public void onClick(View v) {
        this.activity.share(this.attention);
    }
}
