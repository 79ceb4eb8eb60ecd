/*
 * Handles the server answer to a like or unlike. On a success code, it flips is_praise according
 * to activity.praises_type, moves praise_count by one and swaps both like icons. It then rewrites
 * the counters line, broadcasts DO_PRAISES_ACTION with GROUP_1 and requests the comments again. A
 * body that is not JSON changes nothing.
 */
package unnamed;

import android.content.Intent;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.MagazineActivity;

import java.text.MessageFormat;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toggles the like state of the magazine after the server accepted it and broadcasts the change.
 */
public class MagazinePraiseCallback extends AjaxCallBack<Object> {
    final MagazineActivity activity;

    public MagazinePraiseCallback(MagazineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);

        try {
            JSONObject respJsonObj = new JSONObject(o.toString());
            String code = respJsonObj.optString("code");
            // A missing code yields an empty string from optString, and parseInt then throws
            // NumberFormatException, which leaves this method.
            int onlyOne = Integer.parseInt(code);
            // Only a code equal to Constants.SUCCESS_CODE is treated as success.
            if (Constants.SUCCESS_CODE == onlyOne) {
                String praiseCount = activity.mViewMagazineInfoData.getPraise_count();
                int count = Integer.parseInt(praiseCount);

                // praises_type equal to Constants.DISABLED means an unlike, and any other value
                // means a like. For example, a stored count of "5" becomes 4 on an unlike and 6 on
                // a like.
                if (activity.praises_type.equals(Constants.DISABLED)) {
                    activity.mViewMagazineInfoData.setIs_praise(Constants.DISABLED);
                    count = count - 1;
                    activity.magazine_like.setImageResource(R.drawable.magazine_like);
                    activity.float_magazine_like.setImageResource(R.drawable.magazine_like);
                } else {
                    activity.mViewMagazineInfoData.setIs_praise(Constants.ENABLED);
                    count = count + 1;
                    activity.magazine_like.setImageResource(R.drawable.magazine_like_true);
                    activity.float_magazine_like.setImageResource(R.drawable.magazine_like_true);

                }
                activity.mViewMagazineInfoData.setPraise_count(String.valueOf(count));
                // A fixed pattern is used here because MagazineLoadCallback already replaced the
                // placeholders in mInfoDesc's text with numbers.
                activity.mInfoDesc.setText(MessageFormat.format("{0}个喜欢/{1}个评论/{2}个私密", activity.mViewMagazineInfoData.getPraise_count(), activity.mViewMagazineInfoData.getReview_total(),
                        activity.mViewMagazineInfoData.getSecret_review_total()));

                Intent intent = new Intent();
                intent.setAction(Constants.DO_PRAISES_ACTION);
                intent.putExtra("workId", activity.mViewMagazineInfoData.getSpot_news_id());
                intent.putExtra("praiseCount", String.valueOf(count));
                // Receivers get the new like count in praiseCount and the new is_praise value.
                intent.putExtra("is_praise", activity.mViewMagazineInfoData.getIs_praise());
                intent.putExtra("type", Constants.GROUP_1);
                activity.sendBroadcast(intent);

                CommendRequest request = new CommendRequest(activity, activity.user_id, activity, "0", activity.mViewMagazineInfoData.getSpot_news_id(), 0);
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
