/*
 * Routes map marker taps to detail screens. Each marker carries a NearbyMapModel as its object,
 * and nothing happens unless that model allows clicks. An sn_type of -1 opens the person's message
 * page with targetId. Two sub-categories open the friend-action page with sn_id and user_id, and
 * any other value opens the personal-action page with sn_id only. The prefetch calls run before
 * the person page and the action page.
 */
package unnamed;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.NearbyMapModel;
import com.prilatia.up.fragment.FindMapFragment;

public class MarkerClickListener implements AMap.OnMarkerClickListener {
	
	final FindMapFragment fragment;
	
	public MarkerClickListener(FindMapFragment fragment){
		super();
		this.fragment=fragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// A marker whose object is null or of another type fails here or on the next call, so each
		// marker needs its model attached.
		NearbyMapModel mapModel = (NearbyMapModel)marker.getObject();
		if(mapModel.isCanClick()){
			if("-1".equals(String.valueOf(mapModel.getSn_type()))){
				Prefetcher.prefetchWithTag(fragment.getActivity(), "地图页跳转个人主页");
				Intent personIntent = new Intent(fragment.getActivity(),PersonalMessageActivity.class);
				personIntent.putExtra("targetId", ""+mapModel.getUser_id());
				fragment.startActivity(personIntent);
			}else{
				int sub_category = mapModel.getSub_category();
				// sub_category is turned into text to compare with the type constants, the same
				// test ClusterItemClickListener applies to footprint models.
				if(Constants.TYPE_1.equals(""+sub_category)||Constants.TYPE_2.equals(""+sub_category)){
		        	Intent friendIntent = new Intent(fragment.getActivity(), FindFriendActionActivity.class);
		        	friendIntent.putExtra("sn_id", String.valueOf(mapModel.getSn_id()));
		        	friendIntent.putExtra("user_id", String.valueOf(mapModel.getUser_id()));
		        	fragment.startActivity(friendIntent);
		        }else{
		        	Prefetcher.prefetchWithTag(fragment.getActivity(), "地图页跳转动态详情");
					Intent actionIntent = new Intent(fragment.getActivity(), PersonalActionActivity.class);
					actionIntent.putExtra("sn_id", String.valueOf(mapModel.getSn_id()));
					fragment.startActivity(actionIntent);
		        }
			}
		}
		// Returning true consumes the tap even when the model is not clickable, so the map skips
		// its own default marker handling.
		return true;
	}
}
