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

/**
 * Applies the server's answer to a praise toggle. It updates the buttons, the praise entry in the
 * list, the counters and the broadcast.
 */
public class PraiseAjaxCallback extends AjaxCallBack<Object> {
    final PersonalActionActivity activity;
    final PersonalActionActivity.ItemHolder viewHolder;
    final AttentionDAO attention;
    final String praiseType;

    public PraiseAjaxCallback(PersonalActionActivity activity, PersonalActionActivity.ItemHolder viewHolder, AttentionDAO dao, String praiseType) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.attention = dao;
        this.praiseType = praiseType;
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt,
            String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        ToastUtils.show(this.activity, R.string.no_net);
        // The buttons follow activity.is_praise, and the item flag is flipped back.
        // PraiseClickListener had flipped it before sending.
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
    public void onLoading(long paramLong1, long paramLong2) {
        super.onLoading(paramLong1, paramLong2);
    }

    @Override
    public void onSuccess(Object paramObject) {
        super.onSuccess(paramObject);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        String body = paramObject.toString();
        try {
            JSONObject object = new JSONObject(body);
            ArrayList<Object> list = ResponseParser.getInstance().parseCodeAndMsg(object);
            // Index 0 of the parsed list is the result code; only SUCCESS_CODE counts as applied.
            // Any other code changes no UI, and the dialog is already gone.
            int code = (Integer) list.get(0); // index 0 holds the result code

            if (code == Constants.SUCCESS_CODE) {
                // praise_count must be numeric; "12" becomes 13 on praise and 11 on unpraise.
                int i = Integer.parseInt(this.attention.getPraise_count());
                if (Constants.ENABLED.equals(this.praiseType)) {
                    this.viewHolder.praiseText.setSelected(true);
                    this.activity.floatDoPraiseIB.setSelected(true);
                    // Inserts a local praise entry at the top so the list shows the change without
                    // reloading.
                    CommendContentDAO localCommendContentDAO = new CommendContentDAO();
                    localCommendContentDAO.setAt_user("");
                    localCommendContentDAO.setBg_img_url("");
                    // A millisecond timestamp plus "uper" keeps the local id distinct between
                    // taps.
                    localCommendContentDAO.setComment_id(System.currentTimeMillis() + "uper");
                    localCommendContentDAO.setContent("");
                    localCommendContentDAO.setContent_desc("");
                    // GROUP_4_B marks the entry as a praise. Removal below matches on this type
                    // together with the user id.
                    localCommendContentDAO.setContent_type(Constants.GROUP_4_B);
                    localCommendContentDAO.setCreate_date(MediaUtils.formatNow());
                    localCommendContentDAO.setUser_id(this.activity.mUserId);
                    localCommendContentDAO.setSecret("0");
                    localCommendContentDAO.setNick_name(this.activity.myNickName);
                    // This overwrites the empty bg_img_url set above.
                    localCommendContentDAO.setBg_img_url(this.activity.bg_img_url);
                    localCommendContentDAO.setHead_img_url(this.activity.img_url);
                    localCommendContentDAO.setIs_sina_v(this.activity.is_sina_v);
                    localCommendContentDAO.setSignature("");
                    localCommendContentDAO.setCurrent_label("");
                    localCommendContentDAO.setTarget_user_id("");
                    localCommendContentDAO.setTarget_user_name("");
                    this.activity.showLists.add(0, localCommendContentDAO);
                    this.activity.mAdapter.notifyDataSetChanged();
                    i += 1;
                } else if (Constants.DISABLED.equals(this.praiseType)) {
                    this.viewHolder.praiseText.setSelected(false);
                    this.activity.floatDoPraiseIB.setSelected(false);
                    // Only the first matching entry is removed. The count drops only if one is
                    // found, so unpraising with no entry keeps the count.
                    for (int j = 0; j < this.activity.showLists.size(); j++) {
                        CommendContentDAO localCommendContentDAO = this.activity.showLists.get(j);
                        String str1 = localCommendContentDAO.getUser_id();
                        String str2 = localCommendContentDAO.getContent_type();
                        if ((this.activity.mUserId.equals(str1)) && (Constants.GROUP_4_B.equals(str2))) {
                            this.activity.showLists.remove(j);
                            this.activity.mAdapter.notifyDataSetChanged();
                            i -= 1;
                            break;
                        }
                    }
                }
                String str1 = this.attention.getReview_total();
                String str2 = this.attention.getSecret_review_total();
                // Only the praise part is recomputed; review totals are shown as stored on the
                // item.
                this.activity.holder.itemHolder.commendText.setText(i + "个喜欢" + "/"
                        + str1 + "条评论" + "/" + str2 + "条私密");
                // The stored count is updated before updateDoPraiseIB reads it back.
                this.attention.setPraise_count(i + "");
                this.activity.updateDoPraiseIB(this.viewHolder, this.attention.getPraise_count());
                Intent localIntent = new Intent();
                localIntent.setAction(Constants.DO_PRAISES_ACTION);
                localIntent.putExtra("workId", this.attention.getSpot_news_id());
                // Receivers get the new count as a string along with the requested state, under
                // type GROUP_1.
                localIntent.putExtra("praiseCount", String.valueOf(i));
                localIntent.putExtra("is_praise", this.praiseType);
                localIntent.putExtra("type", Constants.GROUP_1);
                this.activity.sendBroadcast(localIntent);
            }
        } catch (JSONException localJSONException) {
            // A malformed body is only logged, leaving the buttons as PraiseClickListener set
            // them.
            localJSONException.printStackTrace();
        }
    }
}
