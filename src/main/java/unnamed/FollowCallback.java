/*
 * Handles the server reply to a follow or unfollow request, in one of two modes set by the
 * constructor used. The nearby mode updates a NearbyUserModel and restyles the row's button. The
 * hot-list mode updates a HotDAO and redraws the UpHotFragment adapter. Both modes broadcast
 * ATTENTION_RETURN_ACTION with the new follow type and user id, which FollowStateReceiver uses to
 * update NearbyActivity's list. Any reply that is not a success with a non-empty follow_type ends
 * in a failure toast chosen by action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.domain.NearbyUserModel;
import com.prilatia.up.fragment.UpHotFragment;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCallback extends AjaxCallBack<Object> {
    final NearbyActivity activity;
    /**
     * This button is re-enabled on both success and failure. Its Context is used for the toasts
     * and, in hot-list mode, for the broadcast.
     */
    final View actionButton;
    /**
     * When true, the progress bar is hidden and followIcon, if set, is shown again once a reply or
     * a failure arrives.
     */
    final boolean hideProgress;
    final ProgressBar progressBar;
    final NearbyUserModel model;
    final TextView followText;
    /**
     * Compared with ON_STATE to choose the failure toast. ON_STATE gives "关注失败" (follow failed);
     * any other value gives "取消关注失败" (unfollow failed).
     */
    final String action;
    // set for UpHotFragment's hot list, where the row's follow_type changes and the list is drawn again
    UpHotFragment fragment;
    ImageView followIcon;
    HotDAO hotDAO;

    public FollowCallback(NearbyActivity activity, View actionButton, boolean hideProgress, ProgressBar progressBar, NearbyUserModel model, TextView followText, String action) {
        this.activity = activity;
        this.actionButton = actionButton;
        this.hideProgress = hideProgress;
        this.progressBar = progressBar;
        this.model = model;
        this.followText = followText;
        this.action = action;
    }

    public FollowCallback(UpHotFragment fragment, View actionButton, boolean hideProgress, ProgressBar progressBar, ImageView followIcon, HotDAO hotDAO, TextView followText, int position, String action) {
        // Activity and model stay null in this mode. onSuccess returns from the fragment branch
        // before either of them is read.
        this(null, actionButton, hideProgress, progressBar, null, followText, action);
        this.fragment = fragment;
        this.followIcon = followIcon;
        this.hotDAO = hotDAO;
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        actionButton.setEnabled(true);
        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
            if (followIcon != null) {
                followIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    public void onSuccess(Object t) {
        super.onSuccess(t);
        actionButton.setEnabled(true);
        String json = t.toString();
        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
            if (followIcon != null) {
                followIcon.setVisibility(View.VISIBLE);
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // JsonResponseParser returns a list with the code at index 0. The same JSON text is
            // then parsed again by JSONUtils to get the data object.
            List<Object> objects = JsonResponseParser.getInstance()
                    .parseCodeAndMsg(jsonObject);
            int code = (Integer) objects.get(0);
            if (code == Constants.SUCCESS_CODE) {
                JSONObject dataObj = JSONUtils.getJSONObject(json, "data",
                        null);
                if (dataObj != null) {
                    String followType = JSONUtils.getString(dataObj,
                            "follow_type", null);
                    if (!StringUtils.isEmpty(followType)) {
                        // FollowStateReceiver reads userId with getStringExtra and compares it
                        // with each model's id as a string. Both branches therefore put the id in
                        // under the same key: hotDAO's id as is, the model's id through
                        // String.valueOf.
                        if (fragment != null) {
                            hotDAO.setFollow_type(followType);
                            UpHotFragment.getAdapter(fragment).notifyDataSetChanged();
                            Intent intent = new Intent(Constants.ATTENTION_RETURN_ACTION);
                            intent.putExtra("attention", followType);
                            intent.putExtra("userId", hotDAO.getUser_id());
                            actionButton.getContext().sendBroadcast(intent);
                            return;
                        }
                        // follow_type must be numeric at this point. Integer.parseInt throws
                        // NumberFormatException, which the JSONException handler below does not
                        // cover.
                        model.setFollow_type(Integer.parseInt(followType));
                        // Four follow types map to two looks. OFF_STATE and CODE_3_B show "关注"
                        // (follow) on the normal background. ON_STATE shows "互相关注" (mutual) and
                        // CODE_2_B shows "已关注" (following), both on the attention background. Any
                        // other type leaves the button unchanged but is still stored and
                        // broadcast.
                        if (Constants.OFF_STATE.equals(followType)) {
                            followText.setText("关注");
                            actionButton
                                    .setBackgroundResource(R.drawable.up_action_btn_bg);
                        } else if (Constants.ON_STATE.equals(followType)) {
                            followText.setText("互相关注");
                            actionButton
                                    .setBackgroundResource(R.drawable.up_fragment_one_attention);
                        } else if (Constants.CODE_3_B.equals(followType)) {
                            followText.setText("关注");
                            actionButton
                                    .setBackgroundResource(R.drawable.up_action_btn_bg);
                        } else if (Constants.CODE_2_B.equals(followType)) {
                            followText.setText("已关注");
                            actionButton
                                    .setBackgroundResource(R.drawable.up_fragment_one_attention);
                        }

                        Intent intent = new Intent();
                        intent.setAction(Constants.ATTENTION_RETURN_ACTION);
                        intent.putExtra("attention", followType);
                        intent.putExtra("userId", String.valueOf(model.getUser_id()));
                        activity.sendBroadcast(intent);

                        return;
                    }
                }
            }
            // Reached when code is not SUCCESS_CODE, when data is missing, or when follow_type is
            // empty.
            if (Constants.ON_STATE.equals(action)) {
                ToastUtils.show(actionButton.getContext(), "关注失败");
            } else {
                ToastUtils.show(actionButton.getContext(), "取消关注失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (Constants.ON_STATE.equals(action)) {
                ToastUtils.show(actionButton.getContext(), "关注失败");
            } else {
                ToastUtils.show(actionButton.getContext(), "取消关注失败");
            }
        }
    }

}
