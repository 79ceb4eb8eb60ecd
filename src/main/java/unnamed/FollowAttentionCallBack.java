/*
 * Handles the HTTP response to a follow or unfollow request for one AttentionDAO row and keeps its
 * icon and model in step with the server. Both outcomes re-enable the view that made the request,
 * and hide progressBar when showProgress is set. On a successful response the new follow type is
 * stored in the AttentionDAO and the icon is switched. An ATTENTION_RETURN_ACTION broadcast then
 * carries the type and user id to receivers such as FollowStatusReceiver. Any other parsed
 * response shows a failure toast chosen by followAction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindSearchActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.FindSeachContentFragment;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowAttentionCallBack extends AjaxCallBack<Object>
{

    final FindSeachContentFragment fragment;
    final View view;
    /**
     * progressBar is only touched when this is true.
     */
    final boolean showProgress;
    final ProgressBar progressBar;
    final AttentionDAO attention;
    final ImageView statusIcon;
    final FindSearchActivity activity;
    /**
     * Only read on the failure path: ON_STATE picks the first toast message and any other value
     * picks the second.
     */
    final String followAction;

    public FollowAttentionCallBack(FindSeachContentFragment fragment, View view, boolean showProgress, ProgressBar progressBar, AttentionDAO attention, ImageView statusIcon, FindSearchActivity activity, String followAction)
    {
        super();
        this.fragment = fragment;
        this.view = view;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
        this.attention = attention;
        this.statusIcon = statusIcon;
        this.activity = activity;
        this.followAction = followAction;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        // Re-enabling here as well as in onSuccess leaves the view clickable again however the
        // request ends.
        view.setEnabled(true);
        if(showProgress)
        {
            progressBar.setVisibility(View.GONE);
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
        view.setEnabled(true);
        // The body is parsed twice from this string: once into json for the status, and once
        // inside JSONUtils.getJSONObject for data.
        String result = t.toString();
        if(showProgress)
        {
            progressBar.setVisibility(View.GONE);
        }
        try
        {
            JSONObject json = new JSONObject(result);
            // Success needs a status equal to SUCCESS_CODE and a non-empty data.follow_type. Every
            // other path falls through to the failure toast.
            if(((Integer)ResponseParser.getInstance().parseStatus(json).get(0)).intValue() == Constants.SUCCESS_CODE)
            {
                JSONObject data = JSONUtils.getJSONObject(result, "data", null);
                if(data != null)
                {
                    String followType = JSONUtils.getString(data, "follow_type", null);
                    if(!StringUtils.isEmpty(followType))
                    {
                        // A follow_type that is not a decimal integer makes parseInt throw
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        attention.setFollow_type(Integer.parseInt(followType));
                        // OFF_STATE and CODE_3_B map to the same icon. A value matching none of
                        // the four constants leaves the icon unchanged but is still stored and
                        // broadcast.
                        if(Constants.OFF_STATE.equals(followType))
                        {
                            statusIcon.setImageResource(R.drawable.find_master_drawable_gz_forced);
                        } else
                        if(Constants.ON_STATE.equals(followType))
                        {
                            statusIcon.setImageResource(R.drawable.find_master_drawable_hxgz_gray);
                        } else
                        if(Constants.CODE_3_B.equals(followType))
                        {
                            statusIcon.setImageResource(R.drawable.find_master_drawable_gz_forced);
                        } else
                        if(Constants.CODE_2_B.equals(followType))
                        {
                            statusIcon.setImageResource(R.drawable.find_master_drawable_ygz_gray);
                        }
                        Intent intent = new Intent();
                        intent.setAction(Constants.ATTENTION_RETURN_ACTION);
                        // Both extras are strings; the user id is converted so receivers can
                        // compare it with their own string form of the id.
                        intent.putExtra("attention", followType);
                        intent.putExtra("userId", String.valueOf(attention.getUser_id()));
                        activity.sendBroadcast(intent);
                        return;
                    }
                }
            }
            if(Constants.ON_STATE.equals(followAction))
            {
                ToastUtils.show(activity, "\u5173\u6CE8\u5931\u8D25");
            } else
            {
                ToastUtils.show(activity, "\u53D6\u6D88\u5173\u6CE8\u5931\u8D25");
            }
        }
        catch(JSONException e)
        {
            // A body that is not valid JSON is only logged, and no toast is shown.
            e.printStackTrace();
        }
    }
}
