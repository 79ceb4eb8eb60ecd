/*
 * Handles the server reply to a mute or unmute request for the viewed user. On a success code it
 * records the new state in the local black table keyed by the activity's mUserId and targetId. It
 * then mirrors that state into activity.dao and into the popup's mute text. A failed request shows
 * a network toast. A reply with any other code changes nothing and shows nothing.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.BlackDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageBlackCallback extends AjaxCallBack<Object> {
    
    final PersonalMessageActivity activity;
    /**
     * Holds the state requested when the call was made. FLAG_0_C means unmute, and any other value
     * is treated as mute.
     */
    final String blackState;

    public PersonalMessageBlackCallback(PersonalMessageActivity activity, String blackState) {
        this.activity = activity;
        this.blackState = blackState;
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
            // Only Constants.SUCCESS_CODE leads to local changes, and the server message is not
            // shown.
            if (code == Constants.SUCCESS_CODE) {
                DatabaseManager manager = DatabaseManager.getInstance(activity);
                // Looking up the existing row chooses between insert and update, so each user and
                // target pair keeps a single row.
                BlackDAO blackDao = manager.getBlack(activity.mUserId, activity.targetId);
                if (Constants.FLAG_0_C.equals(blackState)) { // unMute the board
                    if (blackDao == null) {
                        manager.insertBlack(activity.mUserId, activity.targetId, Constants.FLAG_0_C, Constants.FLAG_0_D);
                    } else {
                        manager.updateBlack(activity.mUserId, activity.targetId, Constants.FLAG_0_C, Constants.FLAG_0_D);
                    }
                    // activity.dao is updated so later reads, such as the next toggle, see the new
                    // state without a refetch.
                    activity.dao.setIs_black(Constants.FLAG_0_C);
                    ToastUtils.show(activity, "解禁成功");
                    // popWindow is checked for null because it is created only after the profile
                    // has loaded.
                    if (activity.popWindow != null) {
                        activity.popWindow.updateMuteText(Constants.FLAG_0_C);
                    }
                } else { // mute the board
                    if (blackDao == null) {
                        manager.insertBlack(activity.mUserId, activity.targetId, Constants.FLAG_1_C, Constants.FLAG_0_D);
                    } else {
                        manager.updateBlack(activity.mUserId, activity.targetId, Constants.FLAG_1_C, Constants.FLAG_0_D);
                    }
                    activity.dao.setIs_black(Constants.FLAG_1_C);
                    ToastUtils.show(activity, "禁言成功");
                    if (activity.popWindow != null) {
                        activity.popWindow.updateMuteText(Constants.FLAG_1_C);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, so neither the table nor the UI changes.
            e.printStackTrace();
        }
    }
}
