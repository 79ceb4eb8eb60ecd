/*
 * Adapts the untyped ResultCallback to two typed hooks. A failure passes its code as an Integer,
 * with the message, to onMessageResult. A success passes its code and a BaseModel to
 * onModelResult. Both hooks are empty here.
 */
package unnamed;

import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.domain.BaseModel;

/**
 * MainResultCallback
 */
public class MainResultCallback implements ResultCallback
{
	final MainActivity	activity;
	
	public MainResultCallback(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailed(Object code, String result)
	{
		// The cast throws ClassCastException if a caller passes a code that is not an Integer.
		onMessageResult((Integer) code, result);
	}
	
	@Override
	public void onSuccess(Object code, Object result)
	{
		onModelResult((Integer) code, (BaseModel) result);
	}
	
	public void onMessageResult(Integer code, String result)
	{
	}
	
	public void onModelResult(Integer code, BaseModel result)
	{
	}
}
