package unnamed;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.BaseModel;

/**
 * Adapts the untyped RequestCallback to typed hooks. Both hooks are empty.
 */
public class PraiseResultCallback implements RequestCallback {
    final PersonalActionActivity activity;

    public PraiseResultCallback(PersonalActionActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(Integer paramInteger, BaseModel paramBaseModel) {
    }

    @Override
    public void onFailed(Object paramObject, String paramString) {
        // The tag must be an Integer and the result a BaseModel; otherwise the cast throws
        // ClassCastException.
        handleFailure((Integer) paramObject, paramString);
    }

    @Override
    public void onSuccess(Object paramObject, Object paramResult) {
        handleSuccess((Integer) paramObject, (BaseModel) paramResult);
    }

    public void handleFailure(Integer paramInteger, String paramString) {
    }
}
