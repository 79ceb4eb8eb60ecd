/*
 * Broadcast receiver that keeps the map fragment's nearby-user list in step with follow changes.
 * On the attention-return action, it finds the user whose id matches the broadcast's "userId"
 * extra, stores the new follow type from the "attention" extra and refreshes the adapter if there
 * is one.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.domain.NearbyUserModel;
import com.prilatia.up.fragment.FindMapFragment;

public class AttentionReceiver extends BroadcastReceiver{

	final FindMapFragment fragment;
	
	public AttentionReceiver(FindMapFragment fragment){
	  this.fragment=fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Constants.ATTENTION_RETURN_ACTION.equals(action)){
			String follow_type = intent.getStringExtra("attention");
			// This local holds the "userId" extra, the id of the changed user. Ids are compared as
			// text, so the model's id is turned into a string below.
			String followType = intent.getStringExtra("userId");
			if(FindMapFragment.getNearbyUsers(fragment)!=null&&FindMapFragment.getNearbyUsers(fragment).size()>0){
				if(follow_type!=null){
					for (NearbyUserModel item : FindMapFragment.getNearbyUsers(fragment)) {
						String userId = item.getUser_id()+"";
						if(userId.equals(followType)){
							// The "attention" extra must be whole-number text, since parseInt
							// throws NumberFormatException otherwise. Only the first matching user
							// is updated before the loop stops.
							item.setFollow_type(Integer.parseInt(follow_type));
							if(FindMapFragment.getAdapter(fragment)!=null)
								FindMapFragment.getAdapter(fragment).notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

}
