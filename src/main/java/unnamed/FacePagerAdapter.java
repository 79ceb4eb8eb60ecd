package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * The pages of the face (emoticon) panel: the page views as they are given.
 */
public class FacePagerAdapter extends ImagePagerAdapter {

	public FacePagerAdapter(ArrayList<View> pageViews) {
		super(pageViews);
	}
}
