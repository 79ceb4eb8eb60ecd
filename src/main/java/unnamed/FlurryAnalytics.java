/*
 * Thin wrapper over FlurryAgent: startSession and endSession bracket an activity's session, and
 * the two logging methods send named events, optionally with string parameters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class FlurryAnalytics {

    public FlurryAnalytics() {
    }

    /**
     * Nothing is set up here; the agent session begins only in startSession.
     */
    public void initialize(Context context){
        /*intentionally empty*/
    }

    public void startSession(Activity activity){
        FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
    }

    public void endSession(Activity activity){
        FlurryAgent.onEndSession(activity);
    }

    public void logEvent(Context context, String event){
        FlurryAgent.onEvent(event);
    }

    public void logEventWithParams(Context context, String event, Map<String, String> params){
        FlurryAgent.onEvent(event, params);
    }
}
