/*
 * Tap listener for a photo view that closes the host activity of ShowPhotoFragment on any tap,
 * wherever it lands.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.fragment.ShowPhotoFragment;

public class PhotoTapListener implements PhotoViewHelper.OnViewTapListener {

	final ShowPhotoFragment fragment;
	
	public PhotoTapListener(ShowPhotoFragment fragment){
		
		this.fragment = fragment;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
