/*
 * Handles the reply to one block-list change request sent from ShutUpAdapter. On any reply it puts
 * the row's button back in place of the progress bar. On a success code it also updates the local
 * block record and removes the row, and shows the empty view once no rows remain.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ShutUpCallBack extends AjaxCallBack<Object> {
    final ShutUpAdapter adapter;
    final ProgressBar progressBar;
    final TextView contentView;
    final String userId;
    final int position;
    /**
     * The row object is captured when the request starts. Removing it later therefore targets the
     * same item even if positions shift in between.
     */
    private final Object shutUp;

    ShutUpCallBack(final ShutUpAdapter adapter, final ProgressBar progressBar, final TextView contentView, final String userId, final int position) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.contentView = contentView;
        this.userId = userId;
        this.position = position;
        // position must be a valid index into shutUps at the moment the callback is built.
        this.shutUp = adapter.shutUps.get(position);
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        ToastUtils.show(adapter.context, R.string.no_net);
        // On failure the row stays and its button comes back, so the user can tap again.
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String result = t.toString();
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JsonResponseParser responseParser = JsonResponseParser.getInstance();
            ArrayList<Object> response = responseParser.parseCodeAndMsg(jsonObject);
            int code = (Integer) (response.get(0));
            String caption = (String) (response.get(1));

            if (code == Constants.SUCCESS_CODE) {
                // The local record for the current user and the target is updated with FLAG_0_C
                // and FLAG_0_D, which keeps the database in step with the server's accepted
                // change.
                DatabaseManager.getInstance(adapter.context).updateBlack(adapter.userId, userId, Constants.FLAG_0_C, Constants.FLAG_0_D);
                // remove(Object) drops the first element equal to the captured row; if that row is
                // already gone, the list is unchanged.
                adapter.shutUps.remove(shutUp);
                adapter.notifyDataSetChanged();
                if (adapter.shutUps == null || adapter.shutUps.size() == 0)
                    adapter.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
