/*
 * Adapts ResultCallback's Object arguments to typed handlers by casting the id to Integer and the
 * result to BaseModel. Both typed handlers have empty bodies, so neither outcome has any effect.
 */
package unnamed;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.BaseModel;

public class PersonalActionCallback implements ResultCallback {
	final PersonalActionActivity.PraiseGestureListener holder;

	public PersonalActionCallback(PersonalActionActivity.PraiseGestureListener holder){
		this.holder = holder;
	}

	@Override
	public void onFailed(Object id, String msg) {
		// A non-Integer id throws ClassCastException here, while a null id passes the cast.
		handleFailure((Integer) id, msg);
	}

	@Override
	public void onSuccess(Object id, Object object) {
		handleSuccess((Integer) id, (BaseModel) object);
	}

	public void handleFailure(Integer id, String msg){

	}

	public void handleSuccess(Integer id, BaseModel object){

	}
}
