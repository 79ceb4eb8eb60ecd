/*
 * Handler that calls goMainActivity on its InitHandler's LoginListActivity for any message.
 * InitHandler sends it one second after first-run setup.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DelayedMainHandler extends Handler{
	final InitHandler owner;

	DelayedMainHandler(InitHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.activity.goMainActivity();
	}
}
