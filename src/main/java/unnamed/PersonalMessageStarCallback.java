/*
 * Handles the server reply to adding or removing the viewed user as a star friend. On a success
 * code it sets is_star_friend in activity.dao and restyles the star badge to match. A failed
 * request shows a network toast. Any other code, or a body that is not valid JSON, leaves
 * everything unchanged.
 */
package unnamed;

import android.graphics.Color;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageStarCallback extends AjaxCallBack<Object> {
    
    final PersonalMessageActivity activity;
    /**
     * The requested state. FLAG_0_B means cancel, and any other value is treated as add.
     */
    final String starState;
    
    public PersonalMessageStarCallback(PersonalMessageActivity activity, String starState) {
        this.activity = activity;
        this.starState = starState;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(activity, R.string.no_net);

    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object res) {
        super.onSuccess(res);
        String responeString = res.toString();
        try {
            JSONObject jsonObject = new JSONObject(responeString);
            ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            // Only Constants.SUCCESS_CODE changes anything, and the server message is not shown.
            if (code == Constants.SUCCESS_CODE) {
                if (Constants.FLAG_0_B.equals(starState)) { // cancel star friend
                    ToastUtils.show(activity, "取消成功");
                    // The dao is updated so the next toggle sends the opposite request. The badge
                    // styling matches what PersonalMessageInfoCallback applies on load.
                    activity.dao.setIs_star_friend(Constants.FLAG_0_B);
                    activity.isStarImage.setBackgroundResource(R.drawable.person_is_start_no);
                    activity.isStarText.setTextColor(Color.BLACK);
                } else { // add start friend
                    ToastUtils.show(activity, "添加成功");
                    activity.dao.setIs_star_friend(Constants.FLAG_1_B);
                    activity.isStarImage.setBackgroundResource(R.drawable.person_is_start_yes);
                    activity.isStarText.setTextColor(Color.WHITE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
