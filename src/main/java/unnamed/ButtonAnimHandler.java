/*
 * Ends the one-shot attention animation that MainActionReceiver2 starts on a tab button. When its
 * delayed message arrives, the button's top drawable is set back to the static click background
 * and the animation is stopped.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;

import com.prilatia.up.R;

/**
 * ButtonAnimHandler
 */
class ButtonAnimHandler extends Handler
{
	final MainActionReceiver2	receiver;
	final RadioButton			button;
	final AnimationDrawable		drawable;
	
	ButtonAnimHandler(MainActionReceiver2 receiver, RadioButton button,
			AnimationDrawable drawable)
	{
		super();
		this.receiver = receiver;
		this.button = button;
		this.drawable = drawable;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		button.setCompoundDrawablesWithIntrinsicBounds(null,
				receiver.activity.getResources().getDrawable(R.drawable.xml_up_click_bg), null,
				null);
		drawable.stop();
	}
}
