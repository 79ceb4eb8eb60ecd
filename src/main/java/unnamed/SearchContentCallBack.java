/*
 * Handles one page of content search results. Failure shows a no-network toast and dismisses the
 * optional dialog. Success also dismisses the dialog, then on SUCCESS_CODE merges the parsed
 * AttentionDAO page into the fragment's list. It then updates the refresh view's has-more state,
 * toggles the empty-result text by list size and notifies the adapter. Any other code shows the
 * server's message.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.FindSeachContentFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchContentCallBack extends AjaxCallBack<Object>
{

    final FindSeachContentFragment fragment;
    final Dialog dialog;
    /**
     * Page number of this request; page 1 clears the list first, so a new search replaces the old
     * results.
     */
    final int pageIndex;
    /**
     * Only read when the page is null: "0" keeps has-more on and shows the empty text, and any
     * other value turns has-more off.
     */
    final String loadMoreFlag;

    public SearchContentCallBack(FindSeachContentFragment fragment, Dialog dialog, int pageIndex, String loadMoreFlag)
    {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
        this.pageIndex = pageIndex;
        this.loadMoreFlag = loadMoreFlag;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(FindSeachContentFragment.getHostContext(fragment), R.string.no_net);
        if(dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(long count, long current)
    {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t)
    {
        super.onSuccess(t);
        String response = t.toString();
        if(dialog != null)
        {
            dialog.dismiss();
        }
        // Has-more is reset before parsing, so only the null-page branch with a flag other than
        // "0" turns it off. For example, page 3 with flag "1" and a null page gives
        // setHasMore(false).
        FindSeachContentFragment.getRefreshView(fragment).setHasMore(true);
        try
        {
            JSONObject json = new JSONObject(response);
            ArrayList<Object> list = ResponseParser.getInstance().parseStatus(json);
            // Entry 0 of the parsed status is the code and entry 1 is the message shown when the
            // code differs from SUCCESS_CODE.
            int code = ((Integer)list.get(0)).intValue();
            String message = (String)list.get(1);
            if(code == Constants.SUCCESS_CODE)
            {
                ArrayList<AttentionDAO> attentions = ResponseParser.getInstance().parseAttentionArray(json).getAttentionDAO();
                if(pageIndex == 1)
                {
                    // The clear runs even when the page is null, so a first page with no results
                    // empties the list and the check below shows the empty text.
                    FindSeachContentFragment.getAttentionList(fragment).clear();
                }
                if(attentions == null)
                {
                    if("0".equals(loadMoreFlag))
                    {
                        FindSeachContentFragment.getRefreshView(fragment).setHasMore(true);
                        FindSeachContentFragment.getSearchTextView(fragment).setVisibility(View.VISIBLE);
                    } else
                    {
                        FindSeachContentFragment.getRefreshView(fragment).setHasMore(false);
                    }
                } else
                {
                    // A non-null but empty page also takes this branch: the header reset is
                    // scheduled and nothing is appended.
                    FindSeachContentFragment.getRefreshView(fragment).scheduleHeaderReset();
                    FindSeachContentFragment.getAttentionList(fragment).addAll(attentions);
                }
                if(FindSeachContentFragment.getAttentionList(fragment) != null && FindSeachContentFragment.getAttentionList(fragment).size() >= 1)
                {
                    FindSeachContentFragment.getSearchTextView(fragment).setVisibility(View.GONE);
                } else
                {
                    FindSeachContentFragment.getSearchTextView(fragment).setVisibility(View.VISIBLE);
                }
                FindSeachContentFragment.getAdapter(fragment).notifyDataSetChanged();
            } else
            {
                // On a non-success code the list and adapter are left untouched.
                ToastUtils.show(FindSeachContentFragment.getHostContext(fragment), message);
            }
        }
        catch(JSONException e)
        {
            // A body that is not valid JSON is logged and reported with a toast; the dialog is
            // already dismissed and has-more stays true.
            e.printStackTrace();
            ToastUtils.show(FindSeachContentFragment.getHostContext(fragment), "\u6570\u636E\u5F02\u5E38");
        }
    }
}
