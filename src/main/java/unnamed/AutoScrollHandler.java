/*
 * Handler that reacts only to messages whose what is 1: it asks UPViewPager for the wrapped
 * pager's inner view pager and its current page, then shows that page; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.custom.UPViewPager;

public class AutoScrollHandler extends Handler {
	final UPViewPager viewPager;
	public AutoScrollHandler(UPViewPager viewpager) {
		this.viewPager = viewpager;
	}
	@Override  
    public void handleMessage(Message msg) {  
        switch(msg.what)
        {  
        case 1: 
        	UPViewPager.getViewPager(this.viewPager).setCurrentItem(UPViewPager.getCurrentPage(this.viewPager));//切换当前显示的图片  
        	break;  
        }  
    }  
}
