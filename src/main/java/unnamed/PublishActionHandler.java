/*
 * Applies results posted to the publish screen: what 1 closes the progress dialog, opens
 * MainActivity carrying the AttentionDAO from msg.obj and finishes; what 2, sent by
 * LinkImageLoader, shows the downloaded linkBitmap.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.record.PublishActionActivity;
import com.prilatia.up.domain.AttentionDAO;

public class PublishActionHandler extends Handler {

	final PublishActionActivity activity;
	
	public PublishActionHandler(PublishActionActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			activity.dialog.dismiss();
			AttentionDAO model = (AttentionDAO) msg.obj;
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("AttentionDAO", model);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2:
			// Falls through to default, which only breaks.
			activity.image.setImageBitmap(activity.linkBitmap);
		default:
			break;
		}
	}
}
