/*
 * Handles the paged follow-list reply for FollowActivity, where mTag == 1 marks a pull-down
 * refresh and any other value a load-more. A success code parses the users with ResponseParser,
 * then either replaces or extends showList and hands it to the adapter. Failures, non-success
 * codes and parse errors leave the list as it was. Every path ends the matching header or footer
 * refresh, so the pull-to-refresh view stops spinning.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.FollowActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowListCallBack extends AjaxCallBack<Object> {

    final FollowActivity activity;

    public FollowListCallBack(FollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A network failure only ends the refresh indicator; rows and paging state stay as they
        // were.
        if (activity.mTag == 1) {
            activity.mRefreshView.onHeaderRefreshComplete();
        } else {
            activity.mRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String content = t.toString();
        JSONObject json;
        try {
            json = new JSONObject(content);

            ResponseParser parser = null;
            parser = ResponseParser.getInstance();
            ArrayList<Object> resMsg = parser.parseCodeAndMsg(json);
            int code = (Integer) resMsg.get(0);
            if (code == AppConstants.SUCCESS_CODE) {
                // hasMore is reset to true on every successful reply and turned off below only
                // when a load-more page comes back empty.
                activity.mRefreshView.setHasMore(true);
                ArrayList<AtDAO> aList = ResponseParser.getInstance().parseAtUsers(json, activity);

                if (aList != null && aList.size() > 0) {


                    // On refresh the old rows are cleared before adding, so a refresh returning 5
                    // users shows exactly 5. A load-more appends, so 20 existing rows plus 5 gives
                    // 25.
                    if (1 == activity.mTag&&activity.showList!=null) {
                        //刷新并且list不为空
                        activity.showList.clear();

                    }
                    activity.showList.addAll(aList);
                } else {
                    // On load-more, an empty page ends paging. On refresh, an empty page toasts
                    // "no data" and keeps the current rows.
                    if (activity.mTag != 1) {

                        activity.mRefreshView.setHasMore(false);
                    } else {
                        ToastUtils.show(activity, "没有数据");
                    }
                }
                // Runs for every success code, including an empty page, so the adapter always
                // receives the current showList.
                activity.mAdatper.setData(activity.showList);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This finally block ends the refresh animation whether the code succeeded, failed, or
            // the JSON threw.
            if (activity.mTag == 1) {
                activity.mRefreshView.onHeaderRefreshComplete();
            } else {
                activity.mRefreshView.onFooterRefreshComplete();
            }
        }

    }
}
