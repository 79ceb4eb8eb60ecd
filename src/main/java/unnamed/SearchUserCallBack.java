/*
 * Handles one page of user search results. Failure shows a no-network toast and dismisses the
 * optional dialog; success dismisses it only while the fragment has an activity. On SUCCESS_CODE
 * the parsed SearchUserDAO page is merged into the fragment's user list. The footer's has-more
 * state and the empty-result text are then updated and the adapter is given the list; other codes
 * show the server's message. Whenever the fragment's refresh state is 2, both handlers finish by
 * calling the footer's startRefresh.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.SearchUserDAO;
import com.prilatia.up.fragment.FindSeachUserFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserCallBack extends AjaxCallBack<Object>
{

    final FindSeachUserFragment fragment;
    final Dialog dialog;
    /**
     * Page number of this request; 1 clears the list before the new users are added.
     */
    final int pageIndex;

    public SearchUserCallBack(FindSeachUserFragment fragment, Dialog dialog, int pageIndex)
    {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(FindSeachUserFragment.getHostContext(fragment), R.string.no_net);
        if(dialog != null)
        {
            dialog.dismiss();
        }
        if(FindSeachUserFragment.getRefreshState(fragment) == 2)
        {
            FindSeachUserFragment.getFooterView(fragment).startRefresh();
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
        // Requiring an activity skips the dismiss once the fragment is no longer attached.
        if(dialog != null && fragment.getActivity() != null)
        {
            dialog.dismiss();
        }
        String result = t.toString();
        try
        {
            JSONObject json = new JSONObject(result);
            ArrayList<Object> list = ResponseParser.getInstance().parseStatus(json);
            int code = ((Integer)list.get(0)).intValue();
            String msg = (String)list.get(1);
            if(code == Constants.SUCCESS_CODE)
            {
                ArrayList<SearchUserDAO> users = ResponseParser.getInstance().parseSearchUsers(json);
                // Has-more starts true. Only an empty page after the first, such as pageIndex 2
                // with no users, turns it off and shows a fixed toast.
                FindSeachUserFragment.getFooterView(fragment).setHasMore(true);
                if(users != null && users.size() != 0)
                {
                    FindSeachUserFragment.getSearchTextView(fragment).setVisibility(View.GONE);
                } else
                if(pageIndex != 1)
                {
                    FindSeachUserFragment.getFooterView(fragment).setHasMore(false);
                    ToastUtils.show(fragment.getActivity(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
                }
                if(pageIndex == 1)
                {
                    FindSeachUserFragment.getUserList(fragment).clear();
                }
                FindSeachUserFragment.getUserList(fragment).addAll(users);
                if(FindSeachUserFragment.getUserList(fragment) != null && FindSeachUserFragment.getUserList(fragment).size() >= 1)
                {
                    FindSeachUserFragment.getSearchTextView(fragment).setVisibility(View.GONE);
                } else
                {
                    FindSeachUserFragment.getSearchTextView(fragment).setVisibility(View.VISIBLE);
                }
                // The adapter receives the fragment's own list object rather than a copy made
                // here.
                FindSeachUserFragment.getAdapter(fragment).setUsers(FindSeachUserFragment.getUserList(fragment));
            } else
            {
                ToastUtils.show(FindSeachUserFragment.getHostContext(fragment), msg);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            ToastUtils.show(FindSeachUserFragment.getHostContext(fragment), "\u6570\u636E\u5F02\u5E38");
            // This return still runs the finally block, so the footer refresh below also happens
            // after a parse error.
            return;
        }
        finally
        {
            if(FindSeachUserFragment.getRefreshState(fragment) == 2)
            {
                FindSeachUserFragment.getFooterView(fragment).startRefresh();
            }
        }
    }
}
