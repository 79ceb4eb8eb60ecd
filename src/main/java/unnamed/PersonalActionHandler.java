/*
 * Handler that ignores the message contents and, on any message, calls holder.onPraiseTick with
 * the holder's last recorded event.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class PersonalActionHandler extends Handler {
	final PersonalActionActivity.PraiseGestureListener holder;

	public PersonalActionHandler(PersonalActionActivity.PraiseGestureListener holder){
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		holder.onPraiseTick(holder.getLastEvent());
	}
}
