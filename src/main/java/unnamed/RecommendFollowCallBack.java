/*
 * Handles the HTTP response to a follow or unfollow request for one recommended FriendsModel. Both
 * outcomes re-enable the view that made the request, and hide progressBar when showProgress is
 * set. On a SUCCESS_CODE status with a data object, a HAO_YOU_ATTENT_ACTION broadcast first
 * reports a follow count change of plus or minus one. A non-empty follow_type is then stored on
 * the user and sets the button label, its background and the host activity's setIsGuanzhu flag.
 * Responses without those fields end in a failure toast picked by followAction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.domain.FriendsModel;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFollowCallBack extends AjaxCallBack<Object>
{

    final HaoYouRecommendFragment fragment;
    final View view;
    final boolean showProgress;
    final ProgressBar progressBar;
    /**
     * Sets the sign of the broadcast count change and picks the failure toast. It is dereferenced
     * with equals, so it must not be null.
     */
    final String followAction;
    final FriendsModel user;
    final TextView statusText;

    public RecommendFollowCallBack(HaoYouRecommendFragment fragment, View view, boolean showProgress, ProgressBar progressBar, String followAction, FriendsModel user, TextView statusText)
    {
        super();
        this.fragment = fragment;
        this.view = view;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
        this.followAction = followAction;
        this.user = user;
        this.statusText = statusText;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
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
        String result = t.toString();
        if(showProgress)
        {
            progressBar.setVisibility(View.GONE);
        }
        try
        {
            JSONObject json = new JSONObject(result);
            if(((Integer)ResponseParser.getInstance().parseStatus(json).get(0)).intValue() == Constants.SUCCESS_CODE)
            {
                JSONObject data = JSONUtils.getJSONObject(result, "data", null);
                if(data != null)
                {
                    String followType = JSONUtils.getString(data, "follow_type", null);
                    // The broadcast goes out before follow_type is checked. A response with data
                    // but an empty follow_type therefore both reports the count change and reaches
                    // the failure toast.
                    Intent intent = new Intent();
                    intent.setAction(Constants.HAO_YOU_ATTENT_ACTION);
                    // For example, an unfollow request made with OFF_STATE sends attentCount -1,
                    // and any other action sends 1.
                    if(followAction.equals(Constants.OFF_STATE))
                    {
                        intent.putExtra("attentCount", -1);
                    } else
                    {
                        intent.putExtra("attentCount", 1);
                    }
                    fragment.getActivity().sendBroadcast(intent);
                    if(!StringUtils.isEmpty(followType))
                    {
                        user.setFollow_type(followType);
                        // OFF_STATE and CODE_3_B give the same label, flag false and
                        // up_action_btn_bg. ON_STATE and CODE_2_B both set the flag true and
                        // up_fragment_one_attention, but use different labels.
                        if(Constants.OFF_STATE.equals(followType))
                        {
                            statusText.setText("\u5173\u6CE8");
                            ((HaoYouRecommendActivity)fragment.getActivity()).setIsGuanzhu(false);
                            view.setBackgroundResource(R.drawable.up_action_btn_bg);
                            return;
                        }
                        if(Constants.ON_STATE.equals(followType))
                        {
                            statusText.setText("\u4E92\u76F8\u5173\u6CE8");
                            ((HaoYouRecommendActivity)fragment.getActivity()).setIsGuanzhu(true);
                            view.setBackgroundResource(R.drawable.up_fragment_one_attention);
                            return;
                        }
                        if(Constants.CODE_3_B.equals(followType))
                        {
                            statusText.setText("\u5173\u6CE8");
                            ((HaoYouRecommendActivity)fragment.getActivity()).setIsGuanzhu(false);
                            view.setBackgroundResource(R.drawable.up_action_btn_bg);
                            return;
                        }
                        if(Constants.CODE_2_B.equals(followType))
                        {
                            statusText.setText("\u5DF2\u5173\u6CE8");
                            ((HaoYouRecommendActivity)fragment.getActivity()).setIsGuanzhu(true);
                            view.setBackgroundResource(R.drawable.up_fragment_one_attention);
                        }
                        // Also reached when follow_type matches none of the four constants: the
                        // value is stored, the UI stays as it was and no failure toast is shown.
                        return;
                    }
                }
            }
            // Reached when the status differs from SUCCESS_CODE, data is absent, or follow_type is
            // empty.
            if(Constants.ON_STATE.equals(followAction))
            {
                ToastUtils.show(fragment.getActivity(), "\u5173\u6CE8\u5931\u8D25");
            } else
            {
                ToastUtils.show(fragment.getActivity(), "\u53D6\u6D88\u5173\u6CE8\u5931\u8D25");
            }
        }
        catch(JSONException e)
        {
            // An unparsable body is only logged, with no toast.
            e.printStackTrace();
        }
    }
}
