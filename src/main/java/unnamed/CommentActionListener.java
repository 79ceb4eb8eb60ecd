/*
 * Click handler that opens the comment input through showCommonedPinglun. If the activity's dbType
 * equals FLAG_1_D, it shows a permission-denied toast and returns without opening the input.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class CommentActionListener implements View.OnClickListener {
    final PersonalActionActivity activity;

    public CommentActionListener(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Constants.FLAG_1_D.equals(activity.dbType)) {
            ToastUtils.show(activity, "该用户设置了权限，无法进行此操作");
            return;
        }
        activity.showCommonedPinglun();
    }
}
