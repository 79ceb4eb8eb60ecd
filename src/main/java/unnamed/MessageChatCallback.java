/*
 * Adapts ResultCallback to typed handlers. The request tag is cast to Integer and the result to
 * BaseModel before the call reaches handleSuccess or handleFailure, which have empty bodies here.
 */
package unnamed;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.BaseModel;

public class MessageChatCallback implements ResultCallback {

    final MessageChatActivity activity;

    public MessageChatCallback(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object requestTag, Object result) {
        // A tag that is not an Integer, or a result that is not a BaseModel, throws
        // ClassCastException before any handler runs.
        Integer requestType = (Integer) requestTag;
        BaseModel respData = (BaseModel) result;
        handleSuccess(requestType, respData);
    }

    @Override
    public void onFailed(Object requestTag, String errMsg) {
        Integer requestId = (Integer) requestTag;
        handleFailure(requestId, errMsg);
    }

    public void handleSuccess(Integer requestType, BaseModel respData) {
    }

    public void handleFailure(Integer requestId, String errMsg) {
    }
}
