package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.prilatia.up.activity.other.NearbySearchActivity;

/**
 * Switches the nearby search label between "search" and "cancel" depending on whether the field
 * holds non-blank text.
 */
public class NearbySearchTextWatcher implements TextWatcher {
    final NearbySearchActivity activity;
    final TextView button;

    public NearbySearchTextWatcher(NearbySearchActivity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
            button.setText("取消");
        } else {
            button.setText("搜索");
        }
    }
}
