/*
 * Forwards a click on the attached view to the given pull-to-refresh view's load-more action.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.custom.PullToRefreshView;

public class RefreshClickListener   implements View.OnClickListener {
    final PullToRefreshView view;

    public RefreshClickListener(PullToRefreshView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.startLoadMore();
    }

}
