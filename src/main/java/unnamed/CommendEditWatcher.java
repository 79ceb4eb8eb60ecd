/*
 * Recolors a send button on each text change: an empty or whitespace-only comment field gives
 * color_commend_send, and any other text gives color_all_title.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.CommentActivity;

/**
 * Colors the send button depending on whether the comment field has text.
 */
public class CommendEditWatcher implements TextWatcher {
    final CommentActivity activity;
    final Button button;

    public CommendEditWatcher(CommentActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads activity.commendEdit rather than s, so the color follows that field whichever view
        // the watcher is registered on; trim makes input of only spaces count as empty.
        if (TextUtils.isEmpty(activity.commendEdit.getText().toString().trim())) {
            this.button.setTextColor(activity.getResources().getColor(R.color.color_commend_send));
        } else {
            this.button.setTextColor(activity.getResources().getColor(R.color.color_all_title));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
