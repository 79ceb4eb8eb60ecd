/*
 * Popup window with take-photo, pick-photo and cancel buttons, inflated from head_image_edit_pop
 * and shown full width at its content's height over a translucent background. Clicks on the two
 * photo buttons go to the caller's listener. Cancel dismisses through DismissOnClickListener, and
 * lifting a finger above pop_layout dismisses through DismissOnTouchListener. Because the window
 * is focusable, it takes input focus from the activity behind it.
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

import cn.trinea.android.common.util.StringUtils;

public class HeadImageEditPopup extends PopupWindow {
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	/**
	 * Package-visible so DismissOnTouchListener can look up pop_layout in it.
	 */
	View popupView;

	public HeadImageEditPopup(final Activity context,
							  View.OnClickListener itemsOnClick) {
		// Null titles keep the labels from the layout, since each title is applied only when
		// non-empty.
		this(context, itemsOnClick, null, null, null);

	}

	public HeadImageEditPopup(final Activity context,
							  View.OnClickListener itemsOnClick, String takePhotoTitle,
							  String pickPhotoTitle, String cancelTitle) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 获取自定义布局文件head_image_edit_pop.xml的视图
		popupView = inflater.inflate(R.layout.head_image_edit_pop, null);

		takePhotoButton = (Button) popupView.findViewById(R.id.btn_take_photo);
		if (!StringUtils.isEmpty(takePhotoTitle)) {
			takePhotoButton.setText(takePhotoTitle);
		}

		pickPhotoButton = (Button) popupView.findViewById(R.id.btn_pick_photo);
		if (!StringUtils.isEmpty(pickPhotoTitle)) {
			pickPhotoButton.setText(pickPhotoTitle);
		}
		cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
		if (!StringUtils.isEmpty(cancelTitle)) {
			cancelButton.setText(cancelTitle);
		}

		// 取消按钮
		cancelButton.setOnClickListener(new DismissOnClickListener(this));
		// 设置按钮监听
		pickPhotoButton.setOnClickListener(itemsOnClick);
		// Both photo buttons share one listener, which can tell them apart by view id.
		takePhotoButton.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x88000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 在pop_layout上方的区域抬起手指时，弹出窗体消失；触摸事件总是被消费
		popupView.setOnTouchListener(new DismissOnTouchListener(this));

	}

}
