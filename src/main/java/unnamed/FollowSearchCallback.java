/*
 * Receives follow-search results for FollowActivity through RequestCallback and shows them in the
 * adapter in place of the follow list. Errors are shown as a toast of the response text.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.FollowActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

public class FollowSearchCallback implements RequestCallback {
    final FollowActivity activity;

    public FollowSearchCallback(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object param, String respData) {
        // param must be an Integer request tag; any other type throws ClassCastException at this
        // cast.
        Integer tag = (Integer) param;
        showError(tag, respData);
    }

    @Override
    public void onSuccess(Object param, Object respData) {
        Integer tag = (Integer) param;
        updateSearchList(tag, (ArrayList<AtDAO>) respData);
    }

    /**
     * Builds a fresh searchList on every call, so results from an earlier search never mix in.
     * resp must be non-null, because addAll on null throws. isSearch is set before the adapter is
     * switched to the new list.
     */
    public void updateSearchList(Integer tag, ArrayList<AtDAO> resp) {
        if (activity.searchList != null) {
            activity.searchList.clear();
            activity.searchList = null;
        }
        activity.searchList = new ArrayList<AtDAO>();
        activity.searchList.addAll(resp);
        activity.isSearch = true;
        activity.mAdatper.setData(activity.searchList);

    }

    public void showError(Integer tag, String resp) {
        ToastUtils.show(activity, resp);
    }
}
