/*
 * Parses one page of nearby-user search results and merges them into the user list that
 * getUserList returns, then gives that list to the adapter. Both outcomes first end the footer
 * refresh and dismiss the dialog; on success the dialog is dismissed only while the fragment is
 * attached. This callback's type 1 clears the list and turns loading more back on. An empty page
 * while the fragment's request type is 2 turns loading more off. A non-success code shows the
 * server's message, and unparsable JSON shows a data-error toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.SearchUserDAO;
import com.prilatia.up.fragment.NearBySeachUserFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of nearby user search results. A new search (type 1) replaces the list; a
 * footer refresh appends the next page.
 */
public class SearchUserCallback extends AjaxCallBack<Object> {

    final NearBySeachUserFragment fragment;
    final Dialog dialog;
    /**
     * A value of 1 clears the list before the page is added; any other value appends the page.
     */
    final int type;

    public SearchUserCallback(NearBySeachUserFragment fragment, Dialog dialog, int type) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(NearBySeachUserFragment.getContext(fragment), R.string.no_net);
        if (dialog != null) {
            dialog.dismiss();
        }
        NearBySeachUserFragment.getFooterRefreshView(fragment).onFooterRefreshComplete();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // onFailure dismisses the dialog whether or not the fragment is attached, but here an
        // activity is required.
        if (dialog != null && fragment.getActivity() != null) {
            dialog.dismiss();
        }
        NearBySeachUserFragment.getFooterRefreshView(fragment).onFooterRefreshComplete();
        try {
            JSONObject jsonObject = new JSONObject(t.toString());
            ArrayList<Object> status = ResponseParser.getInstance().parseStatus(jsonObject);
            // parseStatus puts the status code at index 0 and the message at index 1.
            int code = (Integer) status.get(0);
            String message = (String) status.get(1);
            if (code == Constants.SUCCESS_CODE) {
                ArrayList<SearchUserDAO> users = ResponseParser.getInstance().parseSearchUsers(jsonObject);
                ArrayList<SearchUserDAO> list = NearBySeachUserFragment.getUserList(fragment);
                // This is the callback's own mode, while the empty-page check below reads the
                // fragment's current request type, so the two can differ.
                if (type == 1) {
                    list.clear();
                    NearBySeachUserFragment.getFooterRefreshView(fragment).setHasMore(true);
                }
                if (users == null || users.size() == 0) {
                    // An empty page after a footer refresh means there is nothing more to load.
                    if (NearBySeachUserFragment.getRequestType(fragment) == 2) {
                        NearBySeachUserFragment.getFooterRefreshView(fragment).setHasMore(false);
                        ToastUtils.show(NearBySeachUserFragment.getContext(fragment), "没有更多数据了");
                    }
                } else {
                    list.addAll(users);
                }
                // The hint shows only when the merged list is empty. For example, a type 1 search
                // that returns no users leaves the list empty and shows the hint.
                NearBySeachUserFragment.getSearchTextView(fragment).setVisibility(
                        list.size() > 0 ? View.GONE : View.VISIBLE);
                NearBySeachUserFragment.getAdapter(fragment).setUsers(list);
            } else {
                ToastUtils.show(NearBySeachUserFragment.getContext(fragment), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(NearBySeachUserFragment.getContext(fragment), "数据异常");
        }
    }
}
