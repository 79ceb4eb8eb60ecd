/*
 * Handles the server reply to a request made from MyActivity. A network failure shows the
 * no-network toast, and a success parses a JSON body with code and msg. A reply with SUCCESS_CODE
 * restarts the pull-to-refresh load, and any other code shows msg. The activity's actionDialog is
 * dismissed in every path, so it must already exist when a reply arrives.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.MyActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class ActionCallBack extends AjaxCallBack<Object> {
    final MyActivity activity;

    public ActionCallBack(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(activity, com.prilatia.up.R.string.no_net);
        activity.actionDialog.dismiss();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        String json = o.toString();
        // Dismissed before parsing, so the dialog also closes when the body is not valid JSON and
        // only the catch toast runs.
        activity.actionDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing code reads as -1 and a missing msg as null.
            int code = JSONUtils.getInt(jsonObject, "code", -1);
            String msg = JSONUtils.getString(jsonObject, "msg", null);
            if (code == Constants.SUCCESS_CODE) {
                activity.pullToRefreshView.startRefresh();
            } else {
                ToastUtils.show(activity, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "数据异常");
        }
    }
}
