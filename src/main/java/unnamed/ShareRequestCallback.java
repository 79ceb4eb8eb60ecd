package unnamed;

import com.prilatia.up.domain.BaseModel;

/**
 * Both handlers are empty, so the result is dropped. The casts expect an Integer key and a
 * BaseModel payload; other types throw ClassCastException.
 */
class ShareRequestCallback implements ResultCallback {
    final ShareFinishListener listener;

    public void handleFailure(final Integer n, final String s) {
    }

    public void handleSuccess(final Integer n, final BaseModel baseModel) {
    }

    ShareRequestCallback(final ShareFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(final Object o, final String s) {
        this.handleFailure((Integer)o, s);
    }

    @Override
    public void onSuccess(final Object o, final Object o2) {
        this.handleSuccess((Integer)o, (BaseModel)o2);
    }
}
