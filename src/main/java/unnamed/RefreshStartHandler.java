/*
 * A Handler posted by RefreshBroadcastReceiver for a send failure. It disables pull-to-refresh
 * and, when the list view exists, scrolls the list and the fragment's scroll record back to the
 * top. It then posts FailureResendHandler 200 ms later.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.UperFragment;

class RefreshStartHandler extends Handler
{
	final RefreshBroadcastReceiver outer;
	final Intent intent;
	
	RefreshStartHandler(RefreshBroadcastReceiver receiver, Intent intent)
  {
    this.outer = receiver;
		this.intent = intent;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    UperFragment.getRefreshView(this.outer.fragment).setRefreshEnable(false);
    if (UperFragment.getListView(this.outer.fragment) != null)
    {
      UperFragment.getListView(this.outer.fragment).setSelection(0);
      this.outer.fragment.updateScrollY(0);
    }
    new FailureResendHandler(this).sendEmptyMessageDelayed(0, 200);
  }
}
