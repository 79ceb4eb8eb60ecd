/*
 * Adapts the untyped ResultCallback used by the praise request to typed handlers. It casts the tag
 * to Integer and the result to BaseModel, and both typed handlers have empty bodies.
 */
package unnamed;

import com.prilatia.up.domain.BaseModel;

class ShareRequestCallback implements ResultCallback {
    final ShareFinishListener listener;

    public void handleFailure(final Integer tag, final String errorMsg) {
    }

    public void handleSuccess(final Integer tag, final BaseModel baseModel) {
    }

    ShareRequestCallback(final ShareFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(final Object tag, final String errorMsg) {
        this.handleFailure((Integer)tag, errorMsg);
    }

    @Override
    public void onSuccess(final Object tag, final Object result) {
        this.handleSuccess((Integer)tag, (BaseModel)result);
    }
}
