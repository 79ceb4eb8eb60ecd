/*
 * Network callback tied to LoginListActivity whose handlers only pass each event on to
 * AjaxCallBack's own implementation. No reply is parsed and no activity state is changed.
 */
package unnamed;

import com.prilatia.up.activity.init.LoginListActivity;

import net.tsz.afinal.http.AjaxCallBack;

public class LoginListCallBack extends AjaxCallBack<Object>{
	final LoginListActivity activity;
	
	public LoginListCallBack(LoginListActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
	}
	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}
	
	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		t.toString();
	}
}
