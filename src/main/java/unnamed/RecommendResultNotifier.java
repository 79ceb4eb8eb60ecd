/*
 * Share-result listener for RecommendActivity that maps the result code to a toast. It shows
 * success for 0, cancelled for -2, failure for -4, and "unknown error" for anything else.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.RecommendActivity;

public class RecommendResultNotifier implements ShareBase.ShareListener
{
    final RecommendActivity activity;

    public RecommendResultNotifier(RecommendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShareResult(int result, String processResult)
    {
        // Any code other than 0, -2 or -4 keeps this default text; processResult is not shown to
        // the user.
        String docontrol = "未知异常";
        switch (result)
        {
            case 0:
                docontrol = "推荐成功";
                break;
            case -2:
                docontrol = "取消推荐";
                break;
            case -4:
                docontrol = "推荐失败";
                break;
        }

        ToastUtils.show(activity, docontrol);
    }
}
