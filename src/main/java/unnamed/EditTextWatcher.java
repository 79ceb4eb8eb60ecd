/*
 * Keeps the activity's shared maps in step with one text field: after each edit, the trimmed text
 * is stored under the field's index as a string key, and DeleteEditTextListener later shifts these
 * keys.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.prilatia.up.activity.record.PublishActionActivity;

public class EditTextWatcher implements TextWatcher {

	final PublishActionActivity activity; 
	final EditText editText;
	final int  index;

	public EditTextWatcher(PublishActionActivity activity,EditText editText,int index) {
		this.activity = activity;
		this.editText = editText;
		this.index = index;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so a field holding only spaces is stored as an empty string.
		String content = editText.getText().toString().trim();
		activity.maps.put(String.valueOf(index), content);
	}

}
