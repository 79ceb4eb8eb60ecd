/*
 * Share-result listener for RecommendActivity that turns the result code into a toast. Code 0
 * means the recommendation succeeded, -2 means it was cancelled and -4 means it failed; any other
 * code shows "unknown error".
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.RecommendActivity;

public class RecommendResultListener implements ShareBase.ShareListener
{
    final RecommendActivity activity;

    public RecommendResultListener(RecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onShareResult(int code, String errMessage)
    {
        // The default stays for every code without a case, e.g. -1 or 1 both toast "unknown
        // error". errMessage is not part of the toast.
        String docontrol = "未知异常";
        switch (code)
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
