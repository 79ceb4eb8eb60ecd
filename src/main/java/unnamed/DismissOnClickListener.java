/*
 * Click listener that dismisses the HeadImageEditPopup it was built with; the popup's cancel
 * button uses it.
 */
package unnamed;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	
	final HeadImageEditPopup popup;
	
	DismissOnClickListener(HeadImageEditPopup parent) {
		popup = parent;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss(); // 隐藏布局
	}
	
}
