package unnamed;

import com.prilatia.up.activity.init.PersonalInfoActivity;

/**
 * Sends the profile and head picture off the UI thread; requestPerfectInfo posts the outcome to
 * the screen's handler.
 */
public class HeadUploadTask implements Runnable {
	final PersonalInfoActivity activity;

	public HeadUploadTask(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestPerfectInfo();
	}
}
