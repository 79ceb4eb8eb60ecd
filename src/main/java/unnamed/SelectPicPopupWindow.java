package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The take-photo / pick-photo popup of the profile screen, as HeadImageEditPopup builds it.
 */
public class SelectPicPopupWindow extends HeadImageEditPopup {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
	}
}
