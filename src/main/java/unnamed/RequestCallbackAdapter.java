/*
 * Result callback that casts the untyped key to Integer and the result to BaseModel, then forwards
 * to handleSuccess or handleFailure. Both have empty bodies here, so a subclass overrides them to
 * act.
 */
package unnamed;

import com.prilatia.up.domain.BaseModel;

class RequestCallbackAdapter implements ResultCallback {
	final ActionCardAdapter.PraiseGestureListener holder;

	RequestCallbackAdapter(ActionCardAdapter.PraiseGestureListener holder) {
		this.holder = holder;
	}

	@Override
	public void onFailed(Object key, String error) {
		// A key that is not an Integer makes this cast throw ClassCastException.
		handleFailure((Integer) key, error);
	}

	@Override
	public void onSuccess(Object key, Object result) {
		handleSuccess((Integer) key, (BaseModel) result);
	}

	public void handleSuccess(Integer key, BaseModel baseModel) {

	}

	public void handleFailure(Integer key, String error) {

	}
}
