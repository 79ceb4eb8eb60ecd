/*
 * Watches the FollowTwoActivity search box and returns the screen to the full list once the box is
 * cleared. Only onTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.me.FollowTwoActivity;

public class FollowSearchTextWatcher implements TextWatcher {

    final FollowTwoActivity activity;

    public FollowSearchTextWatcher(FollowTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The box's trimmed text is read rather than s, so text made only of spaces also counts as
        // empty.
        String query_name = activity.mContentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(query_name)) {
            activity.isSearch = false;
            // Leaving search mode shows showList again and turns pull-to-refresh and load-more
            // back on.
            activity.mTwoAdatper.setData(activity.showList);
            activity.pullDownListView.setRefreshEnable(true);
            activity.pullDownListView.setLoadMoreEnable(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
