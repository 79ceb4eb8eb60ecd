/*
 * Wrapper over TCAgent: initialize has to run first, and resumeSession and pauseSession follow an
 * activity's resume and pause.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TalkingDataAnalytics {

    public TalkingDataAnalytics(){
    }

    public void initialize(Context context){
        TCAgent.LOG_ON=false;
        TCAgent.init(context);
        TCAgent.setReportUncaughtExceptions(true);

    }

    public void resumeSession(Activity activity){
        TCAgent.onResume(activity);
    }

    public void pauseSession(Activity activity){
        TCAgent.onPause(activity);
    }

    public void logEvent(Context context, String event){
        // The event name is sent both as the event id and as its label.
        TCAgent.onEvent(context, event,  event);
    }

    public void logEventWithParams(Context context, String event, Map<String, String> params){
        // The label is the params value stored under the event name itself, so it is null when
        // that key is absent; params must not be null.
        TCAgent.onEvent(context, event,  params.get(event),params);
    }
}
