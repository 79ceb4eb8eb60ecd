/*
 * Turns the HTTP response to a text topic request into ResultCallback calls, passing the request's
 * tag back each time. A null listener receives nothing.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.prilatia.up.R;
import com.prilatia.up.domain.ViewTextTopicModel;

import net.tsz.afinal.http.AjaxCallBack;

class TopicResponseCallback extends AjaxCallBack<Object> {
	
	final TextTopicDataRequest parent;
	
	final ResultCallback listener;
	final Integer tag;
	final Context context;
	
	TopicResponseCallback(TextTopicDataRequest parent, ResultCallback listener, Integer tag, Context context) {
		this.parent = parent;
		this.listener = listener;
		this.tag = tag;
		this.context = context;
	}
	
	@Override
    public void onFailure(Throwable t, int strMsg, String msg){
        super.onFailure(t, strMsg, msg);

        if (listener != null) {
			listener.onFailed(tag, msg);
		}
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);

        final String json = t.toString();
        String failMsg = context.getString(R.string.message_exception);
        ViewTextTopicModel viewTopicModel = null;
        try {
			viewTopicModel = new Gson().fromJson(json, ViewTextTopicModel.class);
			
			if (viewTopicModel != null) {
				if (viewTopicModel.getCode() == AppConstants.SUCCESS_CODE) {
					if (viewTopicModel.getData() != null) {
						if (listener != null) {
							listener.onSuccess(tag, viewTopicModel.getData());
						}
						return;
					} else {
						failMsg = viewTopicModel.getMsg();
					}
				} else {
					failMsg = viewTopicModel.getMsg();
				}
			}
		} catch (Exception e) {
		}
        
        if (listener != null) {
			listener.onFailed(tag, failMsg);
		}
    }
}
