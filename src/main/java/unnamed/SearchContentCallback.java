/*
 * Handles the answer to a nearby content search request. Either outcome first dismisses the
 * dialog, ends the footer refresh and re-enables load more, all through the fragment's static
 * accessors. On success the answer's code and message are read, and only the success code touches
 * the fragment's attention list, the footer's has-more flag, the empty text and the adapter. Any
 * other code shows the server's message as a toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.NearBySeachContentFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of nearby content search results. A new search (type 1) or the first page
 * (spot id "0") replaces the list; later pages append to it.
 */
public class SearchContentCallback extends AjaxCallBack<Object> {

    final NearBySeachContentFragment fragment;
    final Dialog dialog;
    /**
     * 1 marks a new search, which clears the list whatever spotNewsId is.
     */
    final int type;
    final String spotNewsId;

    public SearchContentCallback(NearBySeachContentFragment fragment, Dialog dialog, int type, String spotNewsId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
        this.spotNewsId = spotNewsId;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Nothing is changed in the list, so the items already shown stay.
        ToastUtils.show(NearBySeachContentFragment.getContext(fragment), R.string.no_net);
        if (dialog != null) {
            dialog.dismiss();
        }
        NearBySeachContentFragment.getFooterRefreshView(fragment).onFooterRefreshComplete();
        NearBySeachContentFragment.enableLoadMore(fragment, true);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        if (dialog != null) {
            dialog.dismiss();
        }
        NearBySeachContentFragment.getFooterRefreshView(fragment).onFooterRefreshComplete();
        // Paging is allowed again once a page has come back.
        NearBySeachContentFragment.enableLoadMore(fragment, true);
        try {
            // A body that is not JSON throws JSONException, which the catch below turns into a
            // toast.
            JSONObject jsonObject = new JSONObject(t.toString());
            ArrayList<Object> status = ResponseParser.getInstance().parseStatus(jsonObject);
            // parseStatus puts the code at index 0 and the message at index 1.
            int code = (Integer) status.get(0);
            String message = (String) status.get(1);
            if (code == Constants.SUCCESS_CODE) {
                ArrayList<AttentionDAO> attentions = ResponseParser.getInstance()
                        .parseAttentionResult(jsonObject).getAttentionDAO();
                ArrayList<AttentionDAO> list = NearBySeachContentFragment.getAttentionList(fragment);
                // Example: type 2 with id "57" appends; type 1 with id "57" clears. Setting
                // has-more to true here lets a new search page again after an earlier end of list.
                if (type == 1 || "0".equals(spotNewsId)) {
                    list.clear();
                    NearBySeachContentFragment.getFooterRefreshView(fragment).setHasMore(true);
                }
                // An empty first page ("0") keeps has-more true and leaves the list empty, so the
                // empty text shows.
                if (attentions == null || attentions.size() == 0) {
                    // An empty later page means there is nothing more to load.
                    if (!"0".equals(spotNewsId)) {
                        NearBySeachContentFragment.getFooterRefreshView(fragment).setHasMore(false);
                    }
                } else {
                    list.addAll(attentions);
                }
                // The "no results" text shows only while the list is empty.
                NearBySeachContentFragment.getSearchTextView(fragment).setVisibility(
                        list.size() > 0 ? View.GONE : View.VISIBLE);
                NearBySeachContentFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                ToastUtils.show(NearBySeachContentFragment.getContext(fragment), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The dialog and footer were already reset above, and the list keeps its earlier
            // items.
            ToastUtils.show(NearBySeachContentFragment.getContext(fragment), "数据异常");
        }
    }
}
