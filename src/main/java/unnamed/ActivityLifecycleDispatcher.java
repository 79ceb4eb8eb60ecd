/*
 * Bridges Android's Application.ActivityLifecycleCallbacks to the registry passed in. Each of the
 * seven lifecycle callbacks maps to one du.a constant and goes through dispatchState.
 * dispatchState calls a(activity, state) on every element of the list that dv.a returns for the
 * registry. Events arrive only once this object is registered with
 * Application.registerActivityLifecycleCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.flurry.sdk.du;
import com.flurry.sdk.dv;

import java.util.List;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks
{
    final dv callbacks;

    public ActivityLifecycleDispatcher(dv registry)
    {
        callbacks = registry;
    }

    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        dispatchState(activity, du.a.kCreated);
    }

    public void onActivityDestroyed(Activity activity)
    {
        dispatchState(activity, du.a.kDestroyed);
    }

    public void onActivityPaused(Activity activity)
    {
        dispatchState(activity, du.a.kPaused);
    }

    public void onActivityResumed(Activity activity)
    {
        dispatchState(activity, du.a.kResumed);
    }

    /**
     * The saved-state Bundle is not forwarded; only the activity and the state constant are passed
     * on.
     */
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
        dispatchState(activity, du.a.kSaveState);
    }

    public void onActivityStarted(Activity activity)
    {
        dispatchState(activity, du.a.kStarted);
    }

    public void onActivityStopped(Activity activity)
    {
        dispatchState(activity, du.a.kStopped);
    }

    protected void dispatchState(Activity activity, du.a state)
    {
        // dv.a is called on each event rather than its result being cached here.
        java.util.Iterator iterator = ((List) dv.a(callbacks)).iterator();
        // Stops when the iterator is exhausted; an empty list means no element is called at all.
        do
        {
            if (!iterator.hasNext())
            {
                return;
            }

            ((du)iterator.next()).a(activity, state);
        } while (true);
    }
}
