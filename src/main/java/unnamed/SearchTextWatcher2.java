/*
 * Sets the label of a search button in SearchUserActivity as the user types. The label is "取消"
 * while the trimmed content field is empty and "搜索" otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.prilatia.up.activity.other.SearchUserActivity;

public class SearchTextWatcher2 implements TextWatcher {
    final SearchUserActivity activity;
    final TextView searchButton;

    public SearchTextWatcher2(final SearchUserActivity activity, final TextView textView) {
        this.activity = activity;
        this.searchButton = textView;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // The label is set to "搜索" first and overwritten when the field is empty, so typing only
        // spaces shows "取消".
        this.searchButton.setText("搜索");
        if(TextUtils.isEmpty(this.activity.contentEdit.getText().toString().trim())) {
            this.searchButton.setText("取消");
        }
    }
}
