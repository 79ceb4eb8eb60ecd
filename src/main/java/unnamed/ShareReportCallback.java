/*
 * Adapts the untyped ResultCallback by casting type to Integer and result to BaseModel before
 * calling the typed hooks; both hooks are empty, so the report's outcome has no effect.
 */
package unnamed;

import com.prilatia.up.domain.BaseModel;

class ShareReportCallback implements ResultCallback {
    final ShareReporter owner;
    ShareReportCallback(ShareReporter owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(Object type, Object result) {
        onSuccessResult((Integer) type, (BaseModel) result);
    }
    public void onSuccessResult(Integer type, BaseModel result) {
    }
    @Override
    public void onFailed(Object type, String reason) {
        onFailedResult((Integer) type, reason);
    }
    public void onFailedResult(Integer type, String reason) {

    }
}
