package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.prilatia.up.fragment.UpHotFragment;

/**
 * Turns the ad pager to the fragment's current ad. What 1 comes from the fragment's auto-scroll
 * task with the pager as obj; other codes are ignored.
 */
public class UpHotHandler extends Handler {
	final UpHotFragment fragment;

	public UpHotHandler(UpHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ViewPager pager = (ViewPager) msg.obj;
			pager.setCurrentItem(UpHotFragment.getCurrentPosition(fragment));
			break;
		default:
			break;
		}
	}
}
