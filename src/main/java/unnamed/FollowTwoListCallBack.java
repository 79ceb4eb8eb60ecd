/*
 * Handles the server reply for one page of FollowTwoActivity's list. activity.mTag chooses the
 * mode: 1 is a refresh that replaces showList, and any other value is a load-more that appends to
 * it. Whatever the outcome, including network failure, a malformed body or a non-success code, the
 * matching completion call on pullDownListView runs so its indicator stops.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.FollowTwoActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTwoListCallBack extends AjaxCallBack<Object> {

    final FollowTwoActivity activity;

    public FollowTwoListCallBack(FollowTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        // mTag must be the same as when the request was sent, or the wrong completion call is
        // made.
        if (activity.mTag == 1) {
            activity.pullDownListView.onRefreshComplete();
        } else {
            activity.pullDownListView.onLoadMoreComplete();
        }

    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String jsonStr = t.toString();
        try {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                List codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObj);
                int code_num = ((Integer) codeAndMsg.get(0)).intValue();
                if (Constants.SUCCESS_CODE == code_num) {
                    // hasMore is reset to true on each successful page and turned off only when a
                    // load-more returns no rows.
                    activity.pullDownListView.setHasMore(true);
                    ArrayList<AtDAO> tempList = JsonResponseParser.getInstance().parseAtUsers(jsonObj, activity);
                    if (tempList != null && tempList.size() > 0) {
                        // showList is cleared only when a refresh brought rows; an empty refresh
                        // shows the no-data toast and keeps the items already listed.
                        if (activity.mTag == 1) {
                            if (activity.showList != null) {
                                activity.showList.clear();
                            }
                        }
                        activity.showList.addAll(tempList);
                    } else {
                        if (activity.mTag == 1) {

                            ToastUtils.show(activity, "没有数据");
                        } else {
                            activity.pullDownListView.setHasMore(false);
                        }
                    }
                    // The adapter is reloaded even for an empty page, so the view always matches
                    // showList as it stands.
                    activity.mTwoAdatper.setData(activity.showList);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            // Being in finally, the completion call runs even after a JSONException or a
            // non-success code.
            if (activity.mTag == 1) {
                activity.pullDownListView.onRefreshComplete();
            } else {
                activity.pullDownListView.onLoadMoreComplete();
            }
        }

    }
}
