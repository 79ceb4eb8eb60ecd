/*
 * Handles the reply to deleting one meet from MyActivity. A success with SUCCESS_CODE removes that
 * MeetModel from meetModels and refreshes the adapter. Any other code shows the server msg, and a
 * network failure shows the no-network string. The actionDialog is dismissed in every path, so it
 * must exist when the reply arrives.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.domain.MeetModel;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class MeetDeleteCallBack extends AjaxCallBack<Object> {
    final MyActivity activity;
    final MeetModel meetModel;

    public MeetDeleteCallBack(MyActivity activity, MeetModel meetModel) {
        this.activity = activity;
        this.meetModel = meetModel;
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
        // Closed before parsing, so a body that cannot be parsed still dismisses it and only
        // reaches the catch toast.
        activity.actionDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing code becomes -1 and a missing msg becomes null.
            int code = JSONUtils.getInt(jsonObject, "code", -1);
            String msg = JSONUtils.getString(jsonObject, "msg", null);
            if (code == Constants.SUCCESS_CODE) {
                // The list is changed before the adapter is told. On any other code
                // the list is left as is.
                activity.meetModels.remove(meetModel);
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "数据异常");
        }
    }
}
