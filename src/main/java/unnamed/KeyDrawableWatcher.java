/*
 * Text watcher that sets the start-side drawable of the activity's keyTV after each edit. The
 * explain icon shows when the text is non-empty and the disabled icon shows otherwise. Only
 * afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class KeyDrawableWatcher implements TextWatcher {
    final FindPlaymatesActivity activity;

    public KeyDrawableWatcher(FindPlaymatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null and empty both count as no text. Whitespace-only text counts as text because it is
        // not trimmed.
        boolean bool = s != null
                && !TextUtils.isEmpty(s.toString());
        if (bool) {
            // Sets only the start (relative) drawable; top, end and bottom are cleared by passing
            // 0.
            activity.keyTV
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.find_friend_explain, 0, 0, 0);
        } else {
            activity.keyTV
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.find_friend_explain_disable,
                            0, 0, 0);
        }
    }
}
