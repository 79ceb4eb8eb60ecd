/*
 * Key listener for SearchUserActivity that returns false for every key. No key event is consumed,
 * so default key handling proceeds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.prilatia.up.activity.other.SearchUserActivity;

public class SearchKeyListener2 implements View.OnKeyListener {
    final SearchUserActivity activity;

    public SearchKeyListener2(final SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent keyEvent) {
        return false;
    }
}
