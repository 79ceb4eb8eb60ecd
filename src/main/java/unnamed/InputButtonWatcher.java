/*
 * Text watcher that swaps the chat input's add and send buttons: send shows while the input holds
 * text, and add shows when it is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.prilatia.up.activity.other.MessageChatActivity;

public class InputButtonWatcher implements TextWatcher {

    final MessageChatActivity activity;

    public InputButtonWatcher(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The buttons switch to send first and switch back only for empty text, for example after
        // the last character is deleted.
        activity.addButton.setVisibility(View.INVISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        // Reads the edit field itself rather than s, so the check uses the field's current full
        // text.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            activity.addButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
