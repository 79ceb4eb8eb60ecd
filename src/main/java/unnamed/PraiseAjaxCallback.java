/*
 * Handles the HTTP response to a like or unlike request for one item. On failure it closes the
 * loading dialog, shows a no-network toast and resets the like buttons. On a success code it
 * updates the like buttons, inserts or removes a local like entry in showLists, and recomputes the
 * like count. It then writes the count into the item and the header, and broadcasts the change.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.CommendContentDAO;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class PraiseAjaxCallback extends AjaxCallBack<Object> {
    final PersonalActionActivity activity;
    final PersonalActionActivity.ItemHolder viewHolder;
    final AttentionDAO attention;
    /**
     * The state being requested: ENABLED means like, DISABLED means unlike.
     */
    final String praiseType;

    public PraiseAjaxCallback(PersonalActionActivity activity, PersonalActionActivity.ItemHolder viewHolder, AttentionDAO dao, String praiseType) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.attention = dao;
        this.praiseType = praiseType;
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
            String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        ToastUtils.show(this.activity, R.string.no_net);
        // Buttons follow the activity's is_praise, not this request's praiseType, while the item's
        // flag is set to the opposite value. As a result, the next PraiseClickListener click
        // requests is_praise's value again. Any other is_praise value leaves both unchanged.
        if (Constants.ENABLED.equals(this.activity.is_praise)) {
            this.viewHolder.praiseText.setSelected(true);
            this.activity.floatDoPraiseIB.setSelected(true);
            this.attention.setIs_praise(Constants.DISABLED);
        } else if (Constants.DISABLED.equals(this.activity.is_praise)) {
            this.viewHolder.praiseText.setSelected(false);
            this.activity.floatDoPraiseIB.setSelected(false);
            this.attention.setIs_praise(Constants.ENABLED);
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        String body = t.toString();
        try {
            // A malformed body raises JSONException, which is caught and printed. The UI then
            // stays as it was after the dialog closed.
            JSONObject object = new JSONObject(body);
            ArrayList<Object> list = ResponseParser.getInstance().parseCodeAndMsg(object);
            // Index 0 of the parsed list is the result code; only SUCCESS_CODE counts as applied.
            // Any other code changes no UI, and the dialog is already gone.
            int code = (Integer) list.get(0); // index 0 holds the result code

            if (code == Constants.SUCCESS_CODE) {
                // Starts from the item's stored count string, which must be a decimal number.
                int praiseCount = Integer.parseInt(this.attention.getPraise_count());
                if (Constants.ENABLED.equals(this.praiseType)) {
                    this.viewHolder.praiseText.setSelected(true);
                    this.activity.floatDoPraiseIB.setSelected(true);
                    // Builds a local like entry that appears at the top of the list at once.
                    // Content type GROUP_4_B is what the unlike branch below looks for. The id is
                    // the current time in milliseconds followed by "uper".
                    CommendContentDAO praiseEntry = new CommendContentDAO();
                    praiseEntry.setAt_user("");
                    praiseEntry.setBg_img_url("");
                    praiseEntry.setComment_id(System.currentTimeMillis() + "uper");
                    praiseEntry.setContent("");
                    praiseEntry.setContent_desc("");
                    praiseEntry.setContent_type(Constants.GROUP_4_B);
                    praiseEntry.setCreate_date(MediaUtils.formatNow());
                    praiseEntry.setUser_id(this.activity.mUserId);
                    praiseEntry.setSecret("0");
                    praiseEntry.setNick_name(this.activity.myNickName);
                    // Overwrites the empty bg_img_url set above with the activity's value.
                    praiseEntry.setBg_img_url(this.activity.bg_img_url);
                    praiseEntry.setHead_img_url(this.activity.img_url);
                    praiseEntry.setIs_sina_v(this.activity.is_sina_v);
                    praiseEntry.setSignature("");
                    praiseEntry.setCurrent_label("");
                    praiseEntry.setTarget_user_id("");
                    praiseEntry.setTarget_user_name("");
                    this.activity.showLists.add(0, praiseEntry);
                    this.activity.mAdapter.notifyDataSetChanged();
                    praiseCount += 1;
                } else if (Constants.DISABLED.equals(this.praiseType)) {
                    this.viewHolder.praiseText.setSelected(false);
                    this.activity.floatDoPraiseIB.setSelected(false);
                    // Removes only the first entry that has the current user's id and type
                    // GROUP_4_B. The count drops by 1 only if such an entry is found; for example,
                    // a count of 5 with no match stays 5.
                    for (int j = 0; j < this.activity.showLists.size(); j++) {
                        CommendContentDAO entry = this.activity.showLists.get(j);
                        String userId = entry.getUser_id();
                        String contentType = entry.getContent_type();
                        if ((this.activity.mUserId.equals(userId)) && (Constants.GROUP_4_B.equals(contentType))) {
                            this.activity.showLists.remove(j);
                            this.activity.mAdapter.notifyDataSetChanged();
                            praiseCount -= 1;
                            break;
                        }
                    }
                }
                // For example, liking an item whose count is "4" shows "5个喜欢/…" in the header and
                // stores "5" in the item.
                String reviewTotal = this.attention.getReview_total();
                String secretReviewTotal = this.attention.getSecret_review_total();
                this.activity.holder.itemHolder.commendText.setText(praiseCount + "个喜欢" + "/"
                        + reviewTotal + "条评论" + "/" + secretReviewTotal + "条私密");
                this.attention.setPraise_count(praiseCount + "");
                // Receives the string just stored, so it sees the new count.
                this.activity.updateDoPraiseIB(this.viewHolder, this.attention.getPraise_count());
                // Broadcast with action DO_PRAISES_ACTION and type GROUP_1, carrying the item id,
                // the new count and the requested state. VoteCallback uses the same action with
                // type GROUP_5.
                Intent intent = new Intent();
                intent.setAction(Constants.DO_PRAISES_ACTION);
                intent.putExtra("workId", this.attention.getSpot_news_id());
                intent.putExtra("praiseCount", String.valueOf(praiseCount));
                intent.putExtra("is_praise", this.praiseType);
                intent.putExtra("type", Constants.GROUP_1);
                this.activity.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
