package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.FindMasterFragment;

/**
 * The no-argument Handler binds to the constructing thread's looper, so it must be created on the
 * main thread.
 */
public class RefreshHandler5 extends Handler {
	
	final FindMasterFragment fragment;

	public RefreshHandler5(FindMasterFragment fragment) {
	  super();
	  this.fragment=fragment;
	}

	  /**
	   * Every message, whatever its what value, starts the refresh, as FindRefreshHandler does on the
	   * action page.
	   */
	  @Override
	  public void handleMessage(Message msg) {
	    FindMasterFragment.getPullToRefreshView(fragment).startRefresh();
	  }
	}
