/*
 * Turns publish results into messages on the fragment's refresh handler, each delayed by one
 * second.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.fragment.UperFragment;

public class UperFragmentCallback implements SpotNewsPublisher.PublishCallback {

    final UperFragment fragment;
    
    public UperFragmentCallback(UperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPublished() {
    	Message msg = new Message();
        // What 4 marks success; failure uses what 3 and carries the error text in obj.
        msg.what = 4;
        UperFragment.getRefreshHandler(fragment).sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onFailed(String msg) {
    	Message message =new Message();
        message.obj = msg;
        message.what = 3;
        UperFragment.getRefreshHandler(fragment).sendMessageDelayed(message, 1000);
    }
}
