/*
 * Closes the picture screen's popup window on click; the null check skips the call while mPopWin
 * is not set.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.PictureActivity;

public class PopWinDismissListener implements View.OnClickListener{

	final PictureActivity activity;
	
	public PopWinDismissListener(PictureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.mPopWin != null) {
			activity.mPopWin.dismiss();
		}
	}
}
