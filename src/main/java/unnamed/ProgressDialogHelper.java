/*
 * Builds a loading Dialog from progress_dialog. Its image runs dialog_animation, it uses the
 * loading_dialog style, its content is a square a quarter of the screen's shorter side, and
 * touches outside do not cancel it. The shared instance holds no state, so each call returns a new
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

public class ProgressDialogHelper {	
	
	private static ProgressDialogHelper instance;
	
	public static ProgressDialogHelper getSharedInstance() {
		if (instance == null) {
			instance = new ProgressDialogHelper();
		}
		return instance;
	}
	
	/**
	 * 创建一个带加载动画的Dialog
	 * @param context
	 * @param tipMessage
	 * @return
	 */
	public Dialog createProgressDialog(Activity context, 
			String tipMessage) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(com.prilatia.up.R.layout.progress_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(com.prilatia.up.R.id.dialog_view);// 加载布局
		ImageView img = (ImageView) v.findViewById(com.prilatia.up.R.id.img);
		TextView tipTextView = (TextView) v.findViewById(com.prilatia.up.R.id.tipTextView);// 提示文字
	     
	     
		 // 设置动画
		 Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, 
		    com.prilatia.up.R.anim.dialog_animation);
		 // 使用ImageView显示动画
		 img.startAnimation(hyperspaceJumpAnimation);
	    
	     
		 if (StringUtils.isEmpty(tipMessage)) {
			 tipTextView.setVisibility(View.GONE);
		 }  else {
			 tipTextView.setVisibility(View.VISIBLE);
			 tipTextView.setText(tipMessage);// 设置加载信息
		 }
		 // This runs after the branch above, so the tip view ends up hidden for every message; a
		 // non-empty message is still set as its text.
		 tipTextView.setVisibility(View.GONE);// 隐藏不需要显示的信息
	 // 创建自定义样式dialog
		 Dialog loadingDialog = new Dialog(context, com.prilatia.up.R.style.loading_dialog);
		 // Integer division: a width of 1080 and a height of 1920 give 1080 / 4 = 270 for each
		 // side.
		 int size = Math.min(CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context)) / 4;
		 android.view.ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(size,size);
		 loadingDialog.setContentView(layout, params);
		 loadingDialog.setCanceledOnTouchOutside(false);
		 return loadingDialog;
	}
	
	
}
