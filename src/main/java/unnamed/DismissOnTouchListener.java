/*
 * Touch listener for the popup's root view: it dismisses the popup when a finger lifts above the
 * top of pop_layout and consumes every touch by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
	
	final HeadImageEditPopup popup;
	
	DismissOnTouchListener(HeadImageEditPopup parent) {
		popup = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.popupView.findViewById(com.prilatia.up.R.id.pop_layout).getTop();
		int y=(int) event.getY();  
        if(event.getAction()==MotionEvent.ACTION_UP){  
        	// 在空白区域弹起，就消失。
            if(y<height){  
            	popup.dismiss();  
            }  
        }         
		return true;
	}
	
}
