/*
 * Handles the server reply for a page of meet models in MyActivity. On success it parses the JSON
 * array into models, then either replaces or extends the activity's list and refreshes the
 * adapter. When the data is missing or empty, it marks that there are no more pages. On any
 * outcome it switches between the empty layout and the list, then stops the pull or load-more
 * indicator that matches refreshType. A network failure shows the no-network toast and stops the
 * indicator but leaves the list as it was.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.domain.MeetModel;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetListCallback extends AjaxCallBack<Object> {

    final MyActivity activity;
    /**
     * Compared with the activity's REFRESH_TYPE_PULL and REFRESH_TYPE_MORE. It decides which
     * indicator stops and whether results append; any other value stops neither indicator and
     * replaces the list.
     */
    final int refreshType;

    public MeetListCallback(MyActivity activity,
                            int refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(activity, R.string.no_net);
        // Only the indicator is stopped here; the list and the empty view stay unchanged after a
        // failure.
        if (refreshType == activity.REFRESH_TYPE_PULL) {
            activity.pullToRefreshView
                    .onHeaderRefreshComplete();
        } else if (refreshType == activity.REFRESH_TYPE_MORE) {
            activity.pullToRefreshView
                    .onFooterRefreshComplete();
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String response = t.toString();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code falls back to -1, so a response without one counts as an error and
            // its msg is shown.
            int code = JSONUtils.getInt(jsonObject,
                    "code", -1);
            String msg = JSONUtils.getString(jsonObject,
                    "msg", null);
            if (code == Constants.SUCCESS_CODE) {
                JSONArray jsonArray = JSONUtils.getJSONArray(
                        jsonObject, "data", null);
                // Missing or empty data means no more pages, so setHasMore(false) is called and
                // the current list is kept.
                if (null != jsonArray && jsonArray.length() > 0) {
                    List<MeetModel> models = new ArrayList<MeetModel>();
                    for (int i = 0, length = jsonArray.length(); i < length; i++) {
                        // Each array element becomes one model through MeetModel.getMeetModel, in
                        // array order.
                        MeetModel model = MeetModel
                                .getMeetModel(JSONUtils
                                        .getJsonObjectFromJsonArray(
                                                jsonArray, i));
                        models.add(model);
                    }
                    if (models.size() > 0) {
                        // Replaces the whole list with this response, except for load-more,
                        // which appends.
                        if (refreshType != activity.REFRESH_TYPE_MORE) {
                            activity.meetModels.clear();
                        }
                        activity.meetModels.addAll(models);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.pullToRefreshView.setHasMore(false);
                    }
                } else {
                    activity.pullToRefreshView.setHasMore(false);
                }
            } else {
                // A non-success code shows the server's msg and leaves the list unchanged.
                ToastUtils.show(activity, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing shows a generic toast; the finally block still runs.
            ToastUtils.show(activity, "数据异常");
        } finally {
            // Runs on every outcome. With no items the empty layout shows and the list hides; for
            // example, a failed first pull with an empty list shows the empty layout.
            if (activity.meetModels != null
                    && activity.meetModels.size() > 0) {
                activity.emptyLayout
                        .setVisibility(View.GONE);
                activity.pullToRefreshView
                        .setVisibility(View.VISIBLE);
            } else {
                activity.emptyLayout
                        .setVisibility(View.VISIBLE);
                activity.pullToRefreshView
                        .setVisibility(View.GONE);
            }
            // Stops the indicator that matches this request, in the same way as onFailure.
            if (refreshType == activity.REFRESH_TYPE_PULL) {
                activity.pullToRefreshView
                        .onHeaderRefreshComplete();
            } else if (refreshType == activity.REFRESH_TYPE_MORE) {
                activity.pullToRefreshView
                        .onFooterRefreshComplete();
            }
        }
    }
}
