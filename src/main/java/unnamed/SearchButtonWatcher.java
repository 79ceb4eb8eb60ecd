/*
 * Text watcher that sets the search screen's button label to the cancel text when the trimmed
 * input is empty, and to the search text otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.prilatia.up.activity.other.FindSearchActivity;

public class SearchButtonWatcher implements TextWatcher {

    final FindSearchActivity activity;
    final TextView button;

    public SearchButtonWatcher(FindSearchActivity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the trimmed edit field rather than s, so input of only spaces still shows the
        // cancel label.
        String st = activity.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(st)) {
            button.setText("取消");
        } else {
            button.setText("搜索");
        }
    }
}
