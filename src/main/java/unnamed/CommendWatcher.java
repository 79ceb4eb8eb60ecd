/*
 * Recolors a send button while the user types in the activity's commendEdit field. It uses
 * color_commend_send when the trimmed text is empty and color_all_title otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.PersonalActionActivity;

public class CommendWatcher implements TextWatcher {
    final PersonalActionActivity activity;
    final Button sendButton;

    public CommendWatcher(final PersonalActionActivity activity, final Button button) {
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
        // Whitespace-only input trims to empty and keeps the empty-state color. The text is read
        // from the activity's field rather than from the callback's charSequence argument.
        if(TextUtils.isEmpty(this.activity.commendEdit.getText().toString().trim())) {
        	this.sendButton.setTextColor(this.activity.getResources().getColor(R.color.color_commend_send));
        	return;
        }
        this.sendButton.setTextColor(this.activity.getResources().getColor(R.color.color_all_title));
    }
}
