/*
 * HTTP callback for a follow or unfollow request made from the map fragment. Both outcomes
 * re-enable the button and hide the progress bar when loading was shown. If the reply has a
 * success code and a non-empty follow_type in its data object, it stores that type on the user,
 * sets the button's text and background to match, and broadcasts the attention-return action. Any
 * other reply shows a failure toast chosen by the requested followType.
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
import com.prilatia.up.domain.NearbyUserModel;
import com.prilatia.up.fragment.FindMapFragment;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowUserCallback extends AjaxCallBack<Object> {
    
    final FindMapFragment fragment;
    final View followButton;
	final boolean showLoading;
	final ProgressBar progressBar;
	final NearbyUserModel user;
	final TextView followLabel;
	final String followType;
	
    public FollowUserCallback(FindMapFragment fragment, View followButton, boolean showLoading,
                    ProgressBar progressBar, NearbyUserModel user, TextView followLabel, String followType) {
      super();
      this.fragment=fragment;
      this.followButton=followButton;
      this.showLoading=showLoading;
      this.progressBar=progressBar;
      this.user=user;
      this.followLabel=followLabel;
      this.followType=followType;
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The button is re-enabled in both callbacks, so the user can try again after a failed
        // request.
        followButton.setEnabled(true);
        if (showLoading) {
        	progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        followButton.setEnabled(true);
        String responseStr = t.toString();
        if (showLoading) {
        	progressBar.setVisibility(View.GONE);
        }
		try{
			JSONObject jsob = new JSONObject(responseStr);
			@SuppressWarnings("rawtypes") List codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsob);
			// The first element of the parser's list is read as the Integer status code.
			int code = (Integer)codeAndMsg.get(0);
			if (code == Constants.SUCCESS_CODE) {
				// The data object is parsed again from the raw string. If data is missing or is
				// not an object, this gives null and control falls through to the failure toast.
				JSONObject data = JSONUtils.getJSONObject(responseStr, "data", null);
				if (data != null) {
					String follow_type = JSONUtils.getString(data, "follow_type", null);
					if(!StringUtils.isEmpty(follow_type)){
						// follow_type must be numeric text here, because parseInt throws
						// NumberFormatException otherwise and only JSONException is caught below.
						user.setFollow_type(Integer.parseInt(follow_type));
						// OFF_STATE and CODE_3_B both show the plain follow label with the default
						// background. ON_STATE shows the mutual label and CODE_2_B the followed
						// label, both with the attention background. Any other value leaves the
						// button as it was but is still stored and broadcast.
						if(Constants.OFF_STATE.equals(follow_type)){
							followLabel.setText("关注");
							followButton.setBackgroundResource(R.drawable.up_action_btn_bg);
						}else if(Constants.ON_STATE.equals(follow_type)){
							followLabel.setText("互相关注");
							followButton.setBackgroundResource(R.drawable.up_fragment_one_attention);
						}else if(Constants.CODE_3_B.equals(follow_type)){
							followLabel.setText("关注");
							followButton.setBackgroundResource(R.drawable.up_action_btn_bg);
						}else if(Constants.CODE_2_B.equals(follow_type)){
							followLabel.setText("已关注");
							followButton.setBackgroundResource(R.drawable.up_fragment_one_attention);
						}
						//发送广播,通知列表用户更新关注状态
						Intent intent = new Intent();
						intent.setAction(Constants.ATTENTION_RETURN_ACTION);
						intent.putExtra("attention", follow_type);
						intent.putExtra("userId", String.valueOf(user.getUser_id()));
						fragment.getActivity().sendBroadcast(intent);
						// Returning skips the failure toast below, which every path that did not
						// update the user reaches.
						return;
					}
				}
			}
			// The toast follows what was requested, not what came back: ON_STATE means a follow
			// attempt failed, and any other value means an unfollow attempt failed.
			if(Constants.ON_STATE.equals(followType)){
                ToastUtils.show(fragment.getActivity(), "关注失败");
			}else{
                ToastUtils.show(fragment.getActivity(), "取消关注失败");
			}
		} catch (JSONException e) {
			// A malformed body is only logged; no toast is shown, and the button was already
			// re-enabled above.
			e.printStackTrace();
		}
    }
 }
