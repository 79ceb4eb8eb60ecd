/*
 * Recolors a send button as the user types in the activity's commendBlackEdit field. It uses
 * color_commend_send while the trimmed text is empty and color_all_title otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.PersonalActionActivity;

public class CommendBlackWatcher implements TextWatcher {
    final PersonalActionActivity activity;
    final Button sendButton;

    public CommendBlackWatcher(final PersonalActionActivity activity, final Button button) {
        this.activity = activity;
        this.sendButton = button;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // The text comes from the activity's field, not from the charSequence argument. trim()
        // makes input of only spaces count as empty, so that input keeps the empty-state color.
        if(TextUtils.isEmpty(this.activity.commendBlackEdit.getText().toString().trim())) {
        	this.sendButton.setTextColor(this.activity.getResources().getColor(R.color.color_commend_send));
        	return;
        }
        this.sendButton.setTextColor(this.activity.getResources().getColor(R.color.color_all_title));
    }
}
