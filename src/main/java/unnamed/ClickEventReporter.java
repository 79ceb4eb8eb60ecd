package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Counts a click event, with or without parameters, through the analytics facade.
 */
public class ClickEventReporter extends Prefetcher {

	public static void onEvent(Context context, String event) {
		prefetchWithTag(context, event);
	}

	public static void reportEvent(Context context, String event,
			Map<String, String> params) {
		prefetchWithParams(context, event, params);
	}
}
