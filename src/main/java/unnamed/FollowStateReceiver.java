/*
 * Keeps NearbyActivity's meetModels in step with follow changes broadcast under
 * ATTENTION_RETURN_ACTION, such as those FollowCallback sends. The matching user's follow type is
 * replaced and the adapter is redrawn.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.domain.NearbyUserModel;

public class FollowStateReceiver extends BroadcastReceiver {
    final NearbyActivity activity;

    public FollowStateReceiver(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ATTENTION_RETURN_ACTION.equals(action)) {
            String attention = intent.getStringExtra("attention");
            String userId = intent.getStringExtra("userId");
            if (activity.meetModels != null && activity.meetModels.size() > 0) {
                if (attention != null) {
                    for (NearbyUserModel nearbyUserModel : activity.meetModels) {
                        // Ids are compared as strings, so a model with id 42 matches the extra
                        // "42". Only the first match is updated before the loop stops. An empty
                        // list or a missing attention extra leaves everything unchanged.
                        if (("" + nearbyUserModel.getUser_id()).equals(userId)) {
                            nearbyUserModel.setFollow_type(Integer
                                    .parseInt(attention));
                            if (activity.adapter != null) {
                                activity.adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
