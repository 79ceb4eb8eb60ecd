/*
 * Caps ShareActivity's editText at 100 characters by truncating it in afterTextChanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilatia.up.activity.other.ShareActivity;

public class MaxLengthWatcher implements TextWatcher {
    final ShareActivity activity;

    public MaxLengthWatcher(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final String string = this.activity.editText.getText().toString();
        if(string.length() > 100) {
            // setText triggers this watcher again, but the text is then exactly 100 long, so the
            // second pass changes nothing. Pasting 130 characters keeps the first 100.
            this.activity.editText.setText(string.substring(0, 100));
            // Puts the cursor back at the end, since setText moves the cursor.
            this.activity.editText.setSelection(this.activity.editText.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
