/*
 * Full-width popup built from the delete_pop layout. The caller's listener handles the action
 * button and the cancel button dismisses the window. A touch lifted above the inner pop_layout
 * area also dismisses it, through OutsideTouchListener. The window is focusable and drawn over a
 * translucent black backdrop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prilatia.up.R;

/**
 * 用来包装一个popupWindow的类。
 */
public class DeletePopupWindow extends PopupWindow {

	private Button pickPhotoButton;
	private Button cancelButton;
	View contentView;

	public DeletePopupWindow(final Activity context,
			View.OnClickListener itemClickListener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.delete_pop, null);

		pickPhotoButton = (Button) contentView
				.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

		cancelButton.setOnClickListener(new DismissClickListener4(this));
		pickPhotoButton.setOnClickListener(itemClickListener);

		setContentView(contentView);
		// 设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 设置弹出窗体的背景
		setBackgroundDrawable(new ColorDrawable(0xB0000000));

		// contentView stays package-visible because OutsideTouchListener reads pop_layout's top
		// from it on each touch.
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}
}
