/*
 * Receives search results for FollowTwoActivity and swaps them in as the displayed list. On
 * success the returned users are copied into a fresh searchList, isSearch is set and the adapter
 * shows that list; on failure the message is shown as a toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.FollowTwoActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

/**
 * type must be an Integer and result an ArrayList<AtDAO>, or the casts throw.
 */
public class FollowSearchResultCallBack implements ResultCallback {

    final FollowTwoActivity activity;

    public FollowSearchResultCallBack(FollowTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object type, String msg) {
        showError((Integer) type, msg);
    }

    @Override
    public void onSuccess(Object type, Object result) {
        showSearchResult((Integer) type, (ArrayList<AtDAO>) result);
    }

    public void showSearchResult(Integer count, ArrayList<AtDAO> list) {
        // The old search list is emptied and dropped before a new one is built, so stale results
        // never mix with the new ones.
        if (activity.searchList != null) {
            activity.searchList.clear();
            activity.searchList = null;
        }

        activity.searchList = new ArrayList<AtDAO>();
        activity.searchList.addAll(list);
        // With isSearch set, the follow callbacks mirror follow changes back into showList.
        activity.isSearch = true;
        activity.mTwoAdatper.setData(activity.searchList);

    }

    /**
     * Only the message is shown; the count argument does not affect the toast.
     */
    public void showError(Integer count, String msg) {
        ToastUtils.show(activity, msg);
    }

}
