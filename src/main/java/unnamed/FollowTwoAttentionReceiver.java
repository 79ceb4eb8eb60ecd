/*
 * Keeps FollowTwoActivity's list in step with follow changes made on the personal message screen.
 * On ATTENTION_RETURN_ACTION it finds the entry in showList whose user id matches the userId
 * extra, sets its follow type to the attention extra and reloads the adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.me.FollowTwoActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.Iterator;

public class FollowTwoAttentionReceiver extends BroadcastReceiver {

    final FollowTwoActivity activity;

    public FollowTwoAttentionReceiver(FollowTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ATTENTION_RETURN_ACTION.equals(action)) {
            String attention = intent.getStringExtra("attention");
            String userId = intent.getStringExtra("userId");
            // Nothing happens when the list is null or empty, or when the broadcast carries no
            // attention value.
            if (activity.showList != null && activity.showList.size() > 0 && attention != null) {
                Iterator<AtDAO> iterator = activity.showList.iterator();
                while (iterator.hasNext()) {
                    AtDAO atDAO = iterator.next();
                    if (atDAO.getUser_id().equals(userId)) {
                        atDAO.setFollow_type(attention);
                        if (activity.mTwoAdatper != null) {
                            activity.mTwoAdatper.setData(activity.showList);
                        }
                        // Only the first matching user is updated; later duplicates keep their old
                        // type.
                        return;
                    }

                }

            }

        }
    }
}
