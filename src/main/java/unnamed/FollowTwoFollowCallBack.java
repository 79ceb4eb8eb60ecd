/*
 * Handles the server reply to a follow or unfollow request from one row of FollowTwoActivity's
 * list. The constructor stores the row view, optional progress bar, label, the user's AtDAO and
 * the follow type that was requested. A failure re-enables the row and puts back the label
 * matching the requested type. A success stores the returned follow_type in the AtDAO and, during
 * a search, in the matching showList entry, then sets the label and clickCount. It then broadcasts
 * FOLLOW_TYPE_ACTION with the count and new type, and reloads mTwoAdatper with the list in view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.FollowTwoActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTwoFollowCallBack extends AjaxCallBack<Object> {

    final FollowTwoActivity activity;
    final View view;
    final boolean hideProgress;
    final ProgressBar progressBar;
    /**
     * Requested follow type, used only by onFailure to pick which label to restore.
     */
    final String followType;
    final TextView followText;
    final AtDAO dao;

    public FollowTwoFollowCallBack(FollowTwoActivity activity, View view, boolean hideProgress, ProgressBar progressBar, String followType, TextView followText, AtDAO dao) {
        this.activity = activity;
        this.view = view;
        this.hideProgress = hideProgress;
        this.progressBar = progressBar;
        this.followType = followType;
        this.followText = followText;
        this.dao = dao;
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        // Re-enabling the row first means a retry is possible whatever the outcome.
        view.setEnabled(true);
        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
        }
        if (Constants.ON_STATE.equals(followType)) {
            followText.setText("关注");
        } else if (Constants.OFF_STATE.equals(followType)) {
            followText.setText("已关注");
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        view.setEnabled(true);
        String jsonStr = t.toString();
        // The progress bar is hidden only when the caller asked for it, so progressBar may be
        // unused when hideProgress is false.
        if (hideProgress)
            progressBar.setVisibility(View.GONE);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            List codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObj);
            // The result code is element 0 of the list from parseCodeAndMsg, cast to Integer.
            int code_num = ((Integer) codeAndMsg.get(0)).intValue();
            if (Constants.SUCCESS_CODE == code_num) {
                // data is parsed a second time from jsonStr; without a data object, or with an
                // empty follow_type, no state changes and no broadcast is sent.
                JSONObject data = JSONUtils.getJSONObject(jsonStr, "data", null);
                if (data != null) {
                    String follow_type = JSONUtils.getString(data, "follow_type", null);
                    if (!StringUtils.isEmpty(follow_type)) {
                        dao.setFollow_type(follow_type);
                        // The loop variable dao shadows the field, so this.dao names the clicked
                        // row; during a search the showList copy with the same user id is updated
                        // so it agrees after search ends.
                        if (activity.isSearch) {
                            for (AtDAO dao : activity.showList) {
                                if (dao.getUser_id().equals(this.dao.getUser_id())) {
                                    dao.setFollow_type(follow_type);
                                    break;
                                }
                            }
                        }

                        // Unfollow results set clickCount to -1 and follow results set it to 1; an
                        // unmatched follow_type keeps the last clickCount, which is then broadcast
                        // unchanged.
                        if (Constants.OFF_STATE.equals(follow_type)) {// 取消随你关注
                            followText.setText("关注");
                            activity.clickCount = -1;

                        } else if (Constants.ON_STATE.equals(follow_type)) {// 点击关注返回关注
                            followText.setText("互相关注");
                            activity.clickCount = 1;
                        } else if (Constants.CODE_3_B.equals(follow_type)) {// 取消关注
                            followText.setText("关注");
                            activity.clickCount = -1;

                        } else if (Constants.CODE_2_B.equals(follow_type)) {// 点击关注返回关注
                            followText.setText("已关注");
                            activity.clickCount = 1;
                        }
                        Intent mIntent = new Intent();
                        mIntent.putExtra("count", activity.clickCount);
                        mIntent.putExtra("type", "attentionList");
                        // This broadcast also carries the new follow type under attention,
                        // alongside count and the attentionList tag.
                        mIntent.putExtra("attention", follow_type);
                        mIntent.setAction(Constants.FOLLOW_TYPE_ACTION);
                        activity.sendBroadcast(mIntent);
                        String query_name = activity.mContentEdit.getText().toString().trim();
                        // The search list is shown only when isSearch is set and the trimmed query
                        // is non-empty; otherwise the full list is redrawn.
                        if (activity.isSearch && !StringUtils.isEmpty(query_name)) {
                            activity.mTwoAdatper.setData(activity.searchList);
                        } else {
                            activity.mTwoAdatper.setData(activity.showList);
                        }
                    }
                }
            } else if (2002 == code_num) {
                ToastUtils.show(activity, "无法取消向上官方关注");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
