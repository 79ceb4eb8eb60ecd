/*
 * Handles the server reply to a like or unlike request for one feed item. praiseState holds the
 * state that was requested. On a success code, the reply commits that state to the item, shifts
 * the praise count by one and refreshes the count view. A network failure or any other code sets
 * is_praise back to the opposite value. Only is_praise is rolled back; the count and the view
 * change only on success.
 */
package unnamed;

import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallBack extends AjaxCallBack<Object> {
    final ActionCardAdapter owner;
    final String praiseState;
    final AttentionDAO dao;
    final TextView countView;

    PraiseCallBack(final ActionCardAdapter owner, final String praiseState, final AttentionDAO dao, final TextView countView) {
        this.owner = owner;
        this.praiseState = praiseState;
        this.dao = dao;
        this.countView = countView;
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        ToastUtils.show(owner.context, R.string.no_net);
        // A praiseState other than ENABLED or DISABLED leaves is_praise untouched in this branch
        // and in every branch below.
        if (Constants.ENABLED.equals(praiseState)) {
            dao.setIs_praise(Constants.DISABLED);
        } else if (Constants.DISABLED.equals(praiseState)) {
            dao.setIs_praise(Constants.ENABLED);
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String result = t.toString();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JsonResponseParser responseParser = JsonResponseParser.getInstance();
            ArrayList<Object> response = responseParser.parseCodeAndMsg(jsonObject);
            // The first element of the parsed list is the numeric result code.
            int code = (Integer) (response.get(0));

            if (code == Constants.SUCCESS_CODE) {
                if (Constants.ENABLED.equals(praiseState)) {
                    dao.setIs_praise(Constants.ENABLED);
                    // parseIntSafe turns the stored count string into a number, so liking an item
                    // whose count is "12" stores "13".
                    int value = CommonUtils.parseIntSafe(dao.getPraise_count()) + 1;
                    dao.setPraise_count(value + "");
                    countView.setSelected(true);
                } else if (Constants.DISABLED.equals(praiseState)) {
                    dao.setIs_praise(Constants.DISABLED);
                    // Unliking an item whose count is "12" stores "11".
                    int value = CommonUtils.parseIntSafe(dao.getPraise_count()) - 1;
                    dao.setPraise_count(value + "");
                    countView.setSelected(false);
                }
                // The text is taken from the stored string, so the view and the item always show
                // the same count.
                countView.setText(dao.getPraise_count());
            } else if (Constants.ENABLED.equals(praiseState)) {
                dao.setIs_praise(Constants.DISABLED);
            } else if (Constants.DISABLED.equals(praiseState)) {
                dao.setIs_praise(Constants.ENABLED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
