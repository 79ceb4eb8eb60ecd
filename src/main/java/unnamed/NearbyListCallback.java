/*
 * Handles a page of nearby users for NearbyActivity. pageType sets the mode: REFRESH_TYPE_PUSH
 * appends another page, and any other type replaces meetModels. Whatever the reply, the adapter is
 * redrawn and the pull-to-refresh header or footer matching pageType is closed.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.domain.NearbyListModel;
import com.prilatia.up.domain.NearbyUserModel;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class NearbyListCallback extends AjaxCallBack<Object> {
    final NearbyActivity activity;
    final int pageType;

    public NearbyListCallback(NearbyActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // On a network failure only the toast and the refresh close happen; the list and the
        // adapter stay as they were.
        ToastUtils.show(activity, R.string.no_net);
        if (pageType == activity.REFRESH_TYPE_PULL) {// 下拉刷新
            activity.pullToRefreshView.onHeaderRefreshComplete();
        } else if (pageType == activity.REFRESH_TYPE_PUSH) {// 上拉加载
            activity.pullToRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String json = t.toString();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = JSONUtils.getInt(jsonObject, "code", -1);
            String msg = JSONUtils.getString(jsonObject, "msg", null);
            if (code == Constants.SUCCESS_CODE) {
                JSONObject dataObj = JSONUtils.getJSONObject(jsonObject,
                        "data", null);
                if (dataObj != null) {
                    NearbyListModel nearbyListModel = NearbyListModel
                            .getNearbyListModel(dataObj);
                    // The list is cleared before the new page is checked. A refresh that returns
                    // no users therefore empties the list and also turns off further loading.
                    if (pageType != activity.REFRESH_TYPE_PUSH) {
                        activity.meetModels.clear();
                    }
                    List<NearbyUserModel> circleModels = nearbyListModel
                            .getUserModels();
                    if (circleModels != null && circleModels.size() > 0) {
                        activity.meetModels.addAll(circleModels);
                    } else {
                        // An empty or missing user list marks that there is nothing more to load,
                        // so a push that returns zero users stops later footer loads.
                        activity.pullToRefreshView.setHasMore(false);
                    }
                }
            } else {
                ToastUtils.show(activity, msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(activity, "数据异常");
        } finally {
            // Runs on success, on a server error code and on an exception alike, so the adapter
            // redraws even when meetModels did not change.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            if (pageType == activity.REFRESH_TYPE_PULL) {// 下拉刷新
                activity.pullToRefreshView.onHeaderRefreshComplete();
            } else if (pageType == activity.REFRESH_TYPE_PUSH) {// 上拉加载
                activity.pullToRefreshView.onFooterRefreshComplete();
            }
        }

    }
}
