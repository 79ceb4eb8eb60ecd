/*
 * Handles the server reply to a follow or unfollow request for one friend. Both outcomes re-enable
 * the tapped view and, when loading was shown, hide the progress bar. On success the reply's
 * status code is checked, and the returned follow_type is stored on the friend model and mapped to
 * a label text and background. Otherwise a failure toast, chosen by the requested action, is
 * shown. A body that is not valid JSON is only logged.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;
import com.prilatia.up.domain.FriendsModel;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequestCallback extends AjaxCallBack<Object> {
    final FindThemePlaymatesActivity activity;
    final String action;
    final ProgressBar progressBar;
    final View view;
    final TextView followText;
    /**
     * When false, neither callback touches progressBar.
     */
    final boolean showLoading;
    final FriendsModel friend;

    public FollowRequestCallback(FindThemePlaymatesActivity activity, View view, boolean showLoading, ProgressBar progressBar, FriendsModel friend, TextView followText, String action) {
        this.activity = activity;
        this.view = view;
        this.showLoading = showLoading;
        this.progressBar = progressBar;
        this.friend = friend;
        this.followText = followText;
        this.action = action;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Re-enabling here lets the button take taps again after a failed request.
        this.view.setEnabled(true);
        if (this.showLoading) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // The view is re-enabled before any parsing, so a malformed reply still leaves the button
        // usable.
        this.view.setEnabled(true);
        String body = t.toString();
        if (this.showLoading) {
            this.progressBar.setVisibility(View.GONE);
        }
        DebugLog.logInfo("str : " + body);
        try {
            // Only a code equal to SUCCESS_CODE counts as success. Any other code, or a success
            // without data or without follow_type, falls through to the failure toast.
            if (((Integer) JsonResponseParser.getInstance().parseCodeAndMsg(new JSONObject(body)).get(0)).intValue() == Constants.SUCCESS_CODE) {
                // The body string is parsed a second time to get the data object. A missing data
                // key yields null and ends in the failure toast.
                JSONObject jsonObject = JSONUtils.getJSONObject(body, "data", null);
                if (jsonObject != null) {
                    String follow_type = JSONUtils.getString(jsonObject, "follow_type", null);
                    if (!StringUtils.isEmpty(follow_type)) {
                        this.friend.setFollow_type(follow_type);
                        // Four known values map to two looks. OFF_STATE and CODE_3_B share the
                        // same text and the action background. ON_STATE and CODE_2_B share the
                        // attention background but set different texts.
                        if (Constants.OFF_STATE.equals(follow_type)) {
                            this.followText.setText("\u5173\u6ce8");
                            this.view.setBackgroundResource(R.drawable.up_action_btn_bg);
                            return;
                        } else if (Constants.ON_STATE.equals(follow_type)) {
                            this.followText.setText("\u4e92\u76f8\u5173\u6ce8");
                            this.view.setBackgroundResource(R.drawable.up_fragment_one_attention);
                            return;
                        } else if (Constants.CODE_3_B.equals(follow_type)) {
                            this.followText.setText("\u5173\u6ce8");
                            this.view.setBackgroundResource(R.drawable.up_action_btn_bg);
                            return;
                        } else if (Constants.CODE_2_B.equals(follow_type)) {
                            this.followText.setText("\u5df2\u5173\u6ce8");
                            this.view.setBackgroundResource(R.drawable.up_fragment_one_attention);
                            return;
                        } else {
                            // Any other non-empty value is still stored on the model, but it
                            // leaves the text and background as they were and shows no toast.
                            return;
                        }
                    }
                }
            }
            // The action passed in, not the reply, picks the failure message: ON_STATE gives one
            // text and any other action gives the other.
            if (Constants.ON_STATE.equals(this.action)) {
                ToastUtils.show(this.activity, "\u5173\u6ce8\u5931\u8d25");
            } else {
                ToastUtils.show(this.activity, "\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
            }
        } catch (JSONException e) {
            // Invalid JSON only prints the stack trace. No toast is shown and the label keeps its
            // previous look.
            e.printStackTrace();
        }
    }
}
