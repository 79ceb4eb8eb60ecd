/*
 * Watches a text field and, after each edit, switches the key label's leading icon between an
 * enabled and a disabled drawable, depending on whether the field now holds any text. The two
 * earlier TextWatcher callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class FindPlaymatesKeyWatcher implements TextWatcher {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesKeyWatcher(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isEnable = false;
        // A null editable or empty text leaves isEnable false. Whitespace-only text counts as
        // present, because TextUtils.isEmpty only checks length.
        if (!(s == null || TextUtils.isEmpty(s.toString()))) {
            isEnable = true;
        }
        if (isEnable) {
            this.activity.keyTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_explain, 0, 0, 0);
        } else {
            this.activity.keyTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_explain_disable, 0, 0, 0);
        }
    }
}
