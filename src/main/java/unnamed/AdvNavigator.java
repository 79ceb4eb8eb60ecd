/*
 * Maps a level code plus an id, jump address and share image URL to an Intent for one of the app's
 * screens, and can also start that screen. createTargetIntent holds the full mapping and is shared
 * by getIntent, which hands the Intent back, and by startTargetActivity, which launches it.
 * startShowActivity keeps its own shorter mapping. Levels are compared by calling equals on the
 * Constants value, so a null level matches nothing and yields no Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.main.HtmlADActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendShowActivity;
import com.prilatia.up.activity.other.FindMapActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.other.TopicMoreActivity;
import com.prilatia.up.activity.other.WaterShowActivity;
import com.prilatia.up.activity.other.WordShowActivity;
import com.prilatia.up.activity.record.WebViewActivity;

public class AdvNavigator {

	/**
	 * Returns null when the level is null, unmatched or LEVEL_8, so callers must check the result
	 * before using it.
	 */
	public static Intent getIntent(Context context, String level,String levelId,String jumpAddr,String shareImgUrl) {
		return createTargetIntent(context, level,levelId,jumpAddr,shareImgUrl);
	}
	
	/**
	 * Launches the screen chosen by createTargetIntent; any level with no target is silently
	 * ignored.
	 */
	public static void startTargetActivity(Context context, String level,String levelId,String jumpAddr,String shareImgUrl) {
		
		Intent intent = createTargetIntent(context, level,levelId,jumpAddr,shareImgUrl);
		if (intent == null) {
			return;
		}
		
		// Android requires FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, and no
		// branch here adds that flag.
		context.startActivity(intent);
	}
	
	/**
	 * Only the content-display cases are handled here. LEVEL_5, LEVEL_6 and LEVEL_9 open a viewer
	 * with levelId and a source tag, and LEVEL_7 and LEVEL_12 open the HTML page. Every other
	 * level does nothing. LEVEL_12 appears only in this method, not in createTargetIntent.
	 */
	public static void startShowActivity(Context context, String level,String levelId,String jumpAddr,String shareImgUrl) {
		
		Intent intent = null;
		if(Constants.LEVEL_5.equals(level)) {
			intent = new Intent(context,WaterShowActivity.class);			
			intent.putExtra("waterID", levelId);
			// The type extra is what separates LEVEL_5 (SOURCE_1) from LEVEL_6 (SOURCE_2); both
			// pass levelId as waterID.
			intent.putExtra("type", Constants.SOURCE_1);
		} else if(Constants.LEVEL_6.equals(level)){
			intent = new Intent(context,WaterShowActivity.class);			
			intent.putExtra("waterID", levelId);
			intent.putExtra("type", Constants.SOURCE_2);
		} else if(Constants.LEVEL_7.equals(level)){
			intent = new Intent(context,HtmlADActivity.class);
			intent.putExtra("share_html5_url", jumpAddr);
			intent.putExtra("share_html5_img", shareImgUrl);
		} else if(Constants.LEVEL_12.equals(level)){
			intent = new Intent(context,HtmlADActivity.class);
			intent.putExtra("share_html5_url", jumpAddr);
			intent.putExtra("share_html5_img", shareImgUrl);
		} else if(Constants.LEVEL_9.equals(level)){
			// The word viewer reuses the waterID key for its id and tags it SOURCE_3.
			intent = new Intent(context,WordShowActivity.class);
			intent.putExtra("waterID", levelId);
			intent.putExtra("type", Constants.SOURCE_3);
		} 
		
		if (intent != null) {
			context.startActivity(intent);
		}
	}
	
	/**
	 * Branches are tested in order and the first matching constant wins. Each branch sets only the
	 * extras its screen reads, and the result stays null for LEVEL_8 or any unmatched level.
	 */
	private static Intent createTargetIntent(Context context, String level,String levelId,String jumpAddr,String shareImgUrl) {
		
		Intent intent = null;
		if(Constants.LEVEL_2.equals(level)){
			intent = new Intent(context,PersonalMessageActivity.class);
			intent.putExtra("targetId", levelId);
		} else if(Constants.LEVEL_3.equals(level)){
			intent = new Intent(context,WebViewActivity.class);
			intent.putExtra("video_url", jumpAddr);
		} else if(Constants.LEVEL_1.equals(level)){
			intent = new Intent(context,PersonalActionActivity.class);
			// The same levelId is stored under both sn_id and user_id.
			intent.putExtra("sn_id", levelId);
			intent.putExtra("user_id", levelId);
		} else if(Constants.LEVEL_4.equals(level)) {
			// LEVEL_4, LEVEL_10 and LEVEL_11 open their screens with no extras, ignoring levelId,
			// jumpAddr and shareImgUrl.
			intent = new Intent(context,FindFriendShowActivity.class);			
		} else if(Constants.LEVEL_5.equals(level)) {
			intent = new Intent(context,WaterShowActivity.class);			
			intent.putExtra("waterID", levelId);
			intent.putExtra("type", Constants.SOURCE_1);
		} else if(Constants.LEVEL_6.equals(level)){
			intent = new Intent(context,WaterShowActivity.class);			
			intent.putExtra("waterID", levelId);
			intent.putExtra("type", Constants.SOURCE_2);
		} else if(Constants.LEVEL_7.equals(level)){
			intent = new Intent(context,HtmlADActivity.class);
			intent.putExtra("share_html5_url", jumpAddr);
			intent.putExtra("share_html5_img", shareImgUrl);
		} else if(Constants.LEVEL_8.equals(level)){
			// no target for this level
		} 
		else if(Constants.LEVEL_9.equals(level)){
			intent = new Intent(context,WordShowActivity.class);
			intent.putExtra("waterID", levelId);
			intent.putExtra("type", Constants.SOURCE_3);
		} else if(Constants.LEVEL_10.equals(level)){
			intent = new Intent(context,TopicMoreActivity.class);			
		} else if(Constants.LEVEL_11.equals(level)){
			intent = new Intent(context,FindMapActivity.class);
		}
		return intent;
	}
}
