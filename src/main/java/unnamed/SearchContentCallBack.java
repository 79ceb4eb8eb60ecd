package unnamed;

import android.app.Dialog;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.FindSeachContentFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of content search results. Page 1 replaces the attention list and later pages
 * append to it.
 */
public class SearchContentCallBack extends AjaxCallBack<Object>
{

    final FindSeachContentFragment fragment;
    final Dialog dialog;
    final int pageIndex;
    final String loadMoreFlag;

    public SearchContentCallBack(FindSeachContentFragment findseachcontentfragment, Dialog dialog1, int i, String s)
    {
        super();
        fragment = findseachcontentfragment;
        dialog = dialog1;
        pageIndex = i;
        loadMoreFlag = s;
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s)
    {
        super.onFailure(throwable, i, s);
        // A failure shows the no-network toast and dismisses the dialog if one was given.
        ToastUtils.show(FindSeachContentFragment.getHostContext(fragment), R.string.no_net);
        if(dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(long l, long l1)
    {
        super.onLoading(l, l1);
    }

    @Override
    public void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        String s = obj.toString();
        if(dialog != null)
        {
            dialog.dismiss();
        }
        // has-more is reset to true before parsing. Only an empty page whose loadMoreFlag is not
        // "0" turns it off.
        FindSeachContentFragment.getRefreshView(fragment).setHasMore(true);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            ArrayList<Object> arraylist = ResponseParser.getInstance().parseStatus(jsonobject);
            // Entry 0 of the parsed status is the code and entry 1 is the message shown when the
            // code differs from SUCCESS_CODE.
            int i = ((Integer)arraylist.get(0)).intValue();
            String message = (String)arraylist.get(1);
            if(i == Constants.SUCCESS_CODE)
            {
                ArrayList<AttentionDAO> attentions = ResponseParser.getInstance().parseAttentionArray(jsonobject).getAttentionDAO();
                // The list is cleared on page 1 even when the page is empty, so a fresh search
                // with no results empties the list.
                if(pageIndex == 1)
                {
                    FindSeachContentFragment.getAttentionList(fragment).clear();
                }
                if(attentions == null)
                {
                    if("0".equals(loadMoreFlag))
                    {
                        FindSeachContentFragment.getRefreshView(fragment).setHasMore(true);
                        FindSeachContentFragment.getSearchTextView(fragment).setVisibility(0);
                    } else
                    {
                        FindSeachContentFragment.getRefreshView(fragment).setHasMore(false);
                    }
                } else
                {
                    // The header reset is scheduled only when results arrived.
                    FindSeachContentFragment.getRefreshView(fragment).scheduleHeaderReset();
                    FindSeachContentFragment.getAttentionList(fragment).addAll(attentions);
                }
                // Visibility 8 is GONE and 0 is VISIBLE, so the search text view shows only while
                // the list is empty.
                if(FindSeachContentFragment.getAttentionList(fragment) != null && FindSeachContentFragment.getAttentionList(fragment).size() >= 1)
                {
                    FindSeachContentFragment.getSearchTextView(fragment).setVisibility(8);
                } else
                {
                    FindSeachContentFragment.getSearchTextView(fragment).setVisibility(0);
                }
                FindSeachContentFragment.getAdapter(fragment).notifyDataSetChanged();
            } else
            {
                ToastUtils.show(FindSeachContentFragment.getHostContext(fragment), message);
            }
        }
        catch(JSONException jsonexception)
        {
            // A parse error leaves the list and adapter untouched, but the dialog has already been
            // dismissed.
            jsonexception.printStackTrace();
            ToastUtils.show(FindSeachContentFragment.getHostContext(fragment), "\u6570\u636E\u5F02\u5E38");
        }
    }
}
