/*
 * Broadcast receiver that keeps FollowActivity's follow list in step with follow changes made
 * elsewhere. On ATTENTION_RETURN_ACTION it reads the "userId" and "attention" extras and finds the
 * first showList entry with that user id. It stores the new follow type on that entry and
 * refreshes the adapter if one exists. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.me.FollowActivity;
import com.prilatia.up.domain.AtDAO;

public class FollowStateReceiver2 extends BroadcastReceiver {

    final FollowActivity activity;

    public FollowStateReceiver2(FollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AppConstants.ATTENTION_RETURN_ACTION.equals(action)) {
            String totalAttention = intent.getStringExtra("attention");
            String targetId = intent.getStringExtra("userId");

            // Nothing changes when showList is null or empty or the "attention" extra is absent. A
            // null userId matches no entry, since equals(null) is false.
            if (activity.showList != null && activity.showList.size() > 0 && totalAttention != null) {
                for (AtDAO atDAO : activity.showList) {
                    if (atDAO.getUser_id().equals(targetId)) {
                        atDAO.setFollow_type(totalAttention);
                        if (activity.mAdatper != null) {
                            activity.mAdatper.setData(activity.showList);
                        }

                        // Stops at the first match, so any later entries with the same user id
                        // keep their old follow type.
                        break;
                    }
                }

            }
        }
    }

}
