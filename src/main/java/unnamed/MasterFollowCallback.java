/*
 * HTTP callback for a follow or unfollow request on a master entry. Both outcomes re-enable the
 * button and hide the progress bar when loading was shown. If the reply has a success code and a
 * non-empty follow_type in its data object, it stores the type on the HotDAO, switches the follow
 * icon, and broadcasts the attention-return action with the type and user id. Toasts and the
 * broadcast go through the FindActivity passed in.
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
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.fragment.FindMasterFragment;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterFollowCallback extends AjaxCallBack<Object> {
    
    final FindMasterFragment fragment;
    final View button;
	final boolean showLoading;
	final ProgressBar progressBar;
	final HotDAO master;
	final ImageView followIcon;
	final int position;
	final FindActivity activity;
	final String followType;
	
    public MasterFollowCallback(FindMasterFragment fragment, View button, boolean showLoading,
			ProgressBar progressBar, HotDAO master, ImageView followIcon, int position, FindActivity activity, String followType) {
    	super();
		this.fragment = fragment;
		this.button = button;
		this.showLoading = showLoading;
		this.progressBar = progressBar;
		this.master = master;
		this.followIcon=followIcon;
		this.position=position;
		this.activity=activity;
		this.followType=followType;
	}

	@Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Re-enabling here lets the user retry after a network failure.
        button.setEnabled(true);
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
        button.setEnabled(true);
        String responseStr = t.toString();
        if (showLoading) {
        	progressBar.setVisibility(View.GONE);
        }
		try{
			JSONObject jsob = new JSONObject(responseStr);
			@SuppressWarnings("rawtypes") List codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsob);
			// The parser's list holds the status code first, and it is read here as an Integer.
			int code = (Integer)codeAndMsg.get(0);
			if (code == Constants.SUCCESS_CODE) {
				// data is parsed again from the raw string. If it is missing, control falls
				// through to the failure toast.
				JSONObject data = JSONUtils.getJSONObject(responseStr, "data", null);
				if (data != null) {
					String follow_type = JSONUtils.getString(data, "follow_type", null);
					if(!StringUtils.isEmpty(follow_type)){
						// The type is stored as a string on HotDAO, and it is stored even when
						// none of the icon branches below match it.
						master.setFollow_type(follow_type);
						// OFF_STATE and CODE_3_B show the same follow icon, ON_STATE shows the
						// mutual icon, and CODE_2_B shows the followed icon.
						if(Constants.OFF_STATE.equals(follow_type)){
							this.followIcon.setImageResource(R.drawable.find_master_drawable_gz);
						}else if(Constants.ON_STATE.equals(follow_type)){
							this.followIcon.setImageResource(R.drawable.find_master_drawable_hxgz);
							// animateHeadView runs only for ON_STATE and CODE_2_B.
							fragment.animateHeadView(button, position);
						}else if(Constants.CODE_3_B.equals(follow_type)){
							this.followIcon.setImageResource(R.drawable.find_master_drawable_gz);
						}else if(Constants.CODE_2_B.equals(follow_type)){
							this.followIcon.setImageResource(R.drawable.find_master_drawable_ygz);
							fragment.animateHeadView(button, position);
						}
						//发送广播,通知列表用户更新关注状态
						Intent intent = new Intent();
						intent.setAction(Constants.ATTENTION_RETURN_ACTION);
						intent.putExtra("attention", follow_type);
						intent.putExtra("userId", String.valueOf(master.getUser_id()));
						// The broadcast carries the same "attention" and "userId" extras that
						// AttentionReceiver reads, so a registered receiver can update the
						// matching map user.
						activity.sendBroadcast(intent);
						// Returning here skips the failure toast for every reply that updated the
						// master.
						return;
					}
				}
			}
			// The toast wording depends on the request: ON_STATE means a follow failed, and any
			// other value means an unfollow failed.
			if(Constants.ON_STATE.equals(followType)){
                ToastUtils.show(activity, "关注失败");
			}else{
                ToastUtils.show(activity, "取消关注失败");
			}
		} catch (JSONException e) {
			// A malformed body is only logged, and no toast is shown.
			e.printStackTrace();
		}
    }
 }
