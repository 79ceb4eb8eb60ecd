/*
 * Downloads an image over HTTP and decodes it into the activity's linkBitmap, then posts a message
 * with what = 2 so PublishActionHandler puts it in the image view; if no bitmap is held at the
 * end, the activity is closed.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.prilatia.up.activity.record.PublishActionActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LinkImageLoader implements Runnable {

	final PublishActionActivity activity;

	final String url;
	
	public LinkImageLoader(PublishActionActivity activity,
			String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			URL iconUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) iconUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			activity.linkBitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			Message msg = new Message();
			msg.what = 2;
			activity.myHandler.sendMessage(msg);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and after either caught exception, so a failed download or a stream
			// BitmapFactory cannot decode ends the activity when linkBitmap is still null.
			if (activity.linkBitmap == null) {
				activity.finish();
			}
		}
	}
}
