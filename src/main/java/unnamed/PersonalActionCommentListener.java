/*
 * Comment-button listener that calls showCommonedPinglun unless the activity's dbType equals
 * FLAG_1_D, in which case it shows a permission toast. The equals call is made on the constant, so
 * a null dbType simply takes the allowed branch.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class PersonalActionCommentListener implements View.OnClickListener {
	final PersonalActionActivity activity;

	public PersonalActionCommentListener(PersonalActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(Constants.FLAG_1_D.equals(activity.dbType)){
			ToastUtils.show(activity, "该用户设置了权限，无法进行此操作");
		}else{
			activity.showCommonedPinglun();
		}
	}
}
