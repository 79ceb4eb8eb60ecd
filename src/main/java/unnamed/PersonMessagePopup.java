/*
 * Bottom popup with one action button and a cancel button, built from the person_message_pop
 * layout. The action label follows the mute value passed in and can be refreshed later through
 * updateMuteText. Cancel and touches above the panel close it through PersonPopupCancelListener
 * and PersonPopupTouchListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilatia.up.R;

public class PersonMessagePopup extends PopupWindow {

	/**
	 * Package-visible so that PersonPopupTouchListener can find the panel inside it.
	 */
	View contentView;

	private Button actionButton, cancelButton;

	public PersonMessagePopup(Activity context,
	        View.OnClickListener onClickListener, String mute, String type) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.person_message_pop, null);
		actionButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		// Calling equals on the constant means a null mute picks the second label, not an
		// exception.
		if (Constants.FLAG_0_C.equals(mute)) {
			actionButton.setText("禁言");
		} else {
			actionButton.setText("解禁");
		}

		cancelButton.setOnClickListener(new PersonPopupCancelListener(this));
		// Only the action button reaches the caller; the cancel button handles itself.
		actionButton.setOnClickListener(onClickListener);

		setContentView(contentView);

		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key input and closes on the back key.
		setFocusable(true);

		// An alpha of 0xb0 (about 69%) makes the area behind the panel translucent black.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new PersonPopupTouchListener(this));
	}

	/**
	 * Uses the same rule as the constructor, so an open popup can show the new label after a mute
	 * change.
	 */
	public void updateMuteText(String mute) {
		if (Constants.FLAG_0_C.equals(mute)) {
			actionButton.setText("禁言");
		} else {
			actionButton.setText("解禁");
		}
	}
}
