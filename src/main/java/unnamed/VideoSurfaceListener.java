/*
 * A resize listener for a video surface view. Whenever any surface is resized it asks the fragment
 * to pause its visible videos, without using the view or the old size.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.fragment.UperFragment;

public class VideoSurfaceListener implements UperSurfaceView.ViewResizeListener {

	final UperFragment fragment;

	public VideoSurfaceListener(UperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewResized(View v, int oldSize) {
		UperFragment.pauseVisibleVideosFor(fragment);
	}

}
