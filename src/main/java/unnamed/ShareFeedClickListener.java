/*
 * On tap, passes one feed item to the share method of whichever of three activities is the
 * adapter's context. Nothing happens when canOperate rejects the item or when the context is
 * another kind of screen.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindSearchActivity;
import com.prilatia.up.domain.AttentionDAO;

class ShareFeedClickListener implements View.OnClickListener {
    final ActionCardAdapter owner;
    final AttentionDAO dao;

    ShareFeedClickListener(final ActionCardAdapter owner, final AttentionDAO dao) {
        this.owner = owner;
        this.dao = dao;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(dao)) {
            // The instanceof checks guard each cast, so an unexpected host never causes a
            // ClassCastException here.
            if (owner.context instanceof UpActivity) {
                ((UpActivity) (owner.context)).share(dao);
            } else if (owner.context instanceof PersonalMessageActivity) {
                ((PersonalMessageActivity) (owner.context)).share(dao);
            } else if (owner.context instanceof FindSearchActivity) {
                ((FindSearchActivity) (owner.context)).share(dao);
            }
        }
    }
}
