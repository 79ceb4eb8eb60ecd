/*
 * Pauses the activity's currently playing list video whenever the watched surface view reports a
 * resize, whatever visibility value it passes.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.activity.me.PersonalMessageActivity;

public class PersonalMessageVideoPauseListener implements UperSurfaceView.ViewResizeListener {
    
    final PersonalMessageActivity activity;

    public PersonalMessageVideoPauseListener(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewResized(View view, int visibility) {
        activity.pauseItemPlayingVideo();
    }
}
