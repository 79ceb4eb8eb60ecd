/*
 * Handler that starts a pull-to-refresh on outer's fragment for any message it receives and
 * ignores what the message contains.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.FindActionFragment;

class FindRefreshHandler extends Handler {

	/**
	 * 说明：outer是指外部类的引用
	 */
	final FindLoader outer;

	FindRefreshHandler(FindLoader findLoader) {
		outer = findLoader;
	}
	
	@Override
	public void handleMessage(Message msg) {
		FindActionFragment.getPullToRefreshView(outer.fragment).startRefresh();
	}

}
