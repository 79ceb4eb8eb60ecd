/*
 * Starts a channel-list fetch as a side effect of construction. The constructor fills in only the
 * common parameters and posts them to ApiConfig.channelListUrl. The preferences and userId are not
 * sent; ChannelListCallback hands them back to the listener on success.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilatia.up.domain.ChannelListDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

public class ChannelListRequest {
	
	/**
	 * Receives the result; onFailure carries no reason.
	 */
	public interface ChannelListListener {
		void onSuccess(SharedPreferences preferences, String userId, ArrayList<ChannelListDAO> list);
		void onFailure();
	}
	
	public ChannelListRequest(Context context, SharedPreferences preferences, String userId, ChannelListListener listener) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		client.post(ApiConfig.channelListUrl, params, new ChannelListCallback(this, listener, context, preferences, userId));
	}
}
