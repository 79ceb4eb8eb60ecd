/*
 * Refreshes FootprintsActivity's business object whenever any message arrives, ignoring the
 * message contents; nothing happens while business is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.me.FootprintsActivity;

public class FootprintsHandler extends Handler {

	final FootprintsActivity activity;
	
	public FootprintsHandler(FootprintsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
       if(activity.business!=null){
    	   activity.business.refresh();
       }
    }

}
