/*
 * Adapter for RequestCallback that casts the tag to Integer and the result to BaseModel, then
 * forwards to handleSuccess or handleFailure. Both methods are empty here. A tag of any other type
 * would throw ClassCastException.
 */
package unnamed;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.BaseModel;

public class PraiseResultCallback implements RequestCallback {
    final PersonalActionActivity activity;

    public PraiseResultCallback(PersonalActionActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(Integer tag, BaseModel result) {
    }

    @Override
    public void onFailed(Object tag, String errorMsg) {
        handleFailure((Integer) tag, errorMsg);
    }

    @Override
    public void onSuccess(Object tag, Object result) {
        handleSuccess((Integer) tag, (BaseModel) result);
    }

    public void handleFailure(Integer tag, String errorMsg) {
    }
}
