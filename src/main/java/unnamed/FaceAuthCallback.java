/*
 * Bridges a publish result to FaceAuthActivity's handler. A failure posts what 1 with its url
 * string as the payload, and FaceAuthHandler parses that payload as a JSON reply. A success posts
 * what 2, which only dismisses the dialog.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.activity.init.FaceAuthActivity;

public class FaceAuthCallback implements SpotNewsPublisher.PublishCallback {
  public FaceAuthCallback(FaceAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailed(String url) {
    Message msg = new Message();
    msg.obj = url;
    msg.what = 1;
    activity.myHandler.sendMessage(msg);
  }

  @Override
  public void onPublished() {
    Message msg = new Message();
    msg.what = 2;
    activity.myHandler.sendMessage(msg);
  }

  final FaceAuthActivity activity;
}
