/*
 * A Handler that starts the fragment's pull-to-refresh for every message it receives, whatever the
 * message holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.UperFragment;

public class RefreshHandler6 extends Handler
{
  final UperFragment fragment;
  
  public RefreshHandler6(UperFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    UperFragment.getRefreshView(this.fragment).startRefresh();
  }
}
