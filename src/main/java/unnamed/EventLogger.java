package unnamed;

import android.content.Context;

/**
 * Counts an event through the analytics facade.
 */
public class EventLogger extends Prefetcher {

	public static void onEvent(Context context, String event) {
		prefetchWithTag(context, event);
	}
}
