/*
 * Callback receiving the clicked view, its position and an otherId string.
 */
package unnamed;

import android.view.View;

public interface GuanZhuClickListener {
	public void onGuanZhuClick(View view, int position, String otherId);
}
