/*
 * HTTP callback for WatermarkAddActivity that acts only on success, where JsonResponseParser
 * parses the response text for its code; failure and progress pass straight to the base class.
 */
package unnamed;

import com.prilatia.up.activity.record.WatermarkAddActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

public class WatermarkRequestCallback extends AjaxCallBack<Object> {

	final WatermarkAddActivity activity;
	
	public WatermarkRequestCallback(WatermarkAddActivity act) {
		activity = act;
		
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
		
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String datas                = t.toString(); 
		try {
			// The parsed code is not kept, and a JSONException is caught with no further action.
			JsonResponseParser.getInstance().parseCode(datas);
			int count = Constants.SUCCESS_CODE;
		} catch (JSONException e) {
			
		}
		
	}
	
	

}
