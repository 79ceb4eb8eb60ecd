/*
 * Decodes a text-topic reply with Gson into TextTopicInfosModel and gives its data section to the
 * listener, tagged with uid. Each path that does not reach onSuccess falls through to one onFailed
 * call at the bottom, with msg holding the best reason found.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.prilatia.up.R;
import com.prilatia.up.domain.TextTopicInfosModel;

import net.tsz.afinal.http.AjaxCallBack;

class TextTopicInfosCallback extends AjaxCallBack<Object>{

	final TextTopicApi api;
	final ResultCallback listener;
	final Integer uid;
	final Context context;
	
	TextTopicInfosCallback(TextTopicApi api, ResultCallback listener, Integer uid, Context context) {
		super();
		this.api = api;
		this.listener = listener;
		this.uid = uid;
		this.context = context;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if(listener != null) {
			// The library's own strMsg is forwarded, not a resource string.
			listener.onFailed(uid, strMsg);
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}
	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String json = t.toString();
		// Default reason, kept when Gson throws or returns null.
		String msg = context.getString(R.string.message_exception);
		try {
			TextTopicInfosModel model = new Gson().fromJson(json, TextTopicInfosModel.class);
			if(model != null) {
				if(model.getCode() == Constants.SUCCESS_CODE) {
					TextTopicInfosModel.TextTopicInfosData data = model.getData();
					if(data != null) {
						if(listener != null) {
							listener.onSuccess(uid, data);
						}
						// Returning skips the shared failure report below.
						return;
					} else {
						// A success code without data still fails, using the server message, which
						// may be null.
						msg = model.getMsg();
					}
				} else {
					msg = model.getMsg();
				}
			} 
		} catch (Exception e) {
		}
		// Any exception from Gson or the getters is caught without action, so the default message
		// reaches the listener here.
		if(listener != null) {
			listener.onFailed(uid, msg);
		}
	}
}
