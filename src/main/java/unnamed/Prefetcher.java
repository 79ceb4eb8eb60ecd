package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * The analytics facade: each call goes to both TalkingData and Flurry.
 */
public class Prefetcher {

	private static TalkingDataAnalytics talkingData = new TalkingDataAnalytics();
	private static FlurryAnalytics flurry = new FlurryAnalytics();

	/**
	 * Called once from the application's onCreate.
	 */
	public static void prefetch(Context context) {
		talkingData.initialize(context);
		flurry.initialize(context);
	}

	/**
	 * Paired with releaseActivity: onResume and onPause of each screen.
	 */
	public static void prefetchActivity(Activity activity) {
		talkingData.resumeSession(activity);
		flurry.startSession(activity);
	}

	public static void releaseActivity(Activity activity) {
		talkingData.pauseSession(activity);
		flurry.endSession(activity);
	}

	public static void prefetchWithTag(Context context, String event) {
		talkingData.logEvent(context, event);
		flurry.logEvent(context, event);
	}

	public static void prefetchWithParams(Context context, String event,
			Map<String, String> params) {
		talkingData.logEventWithParams(context, event, params);
		flurry.logEventWithParams(context, event, params);
	}
}
