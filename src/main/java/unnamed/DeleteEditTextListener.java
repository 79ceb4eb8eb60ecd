/*
 * Removes one numbered text field: its entry is dropped from the activity's shared maps, later
 * entries shift down one key, and every field is rebuilt with one fewer.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.PublishActionActivity;

public class DeleteEditTextListener implements View.OnClickListener {

	final PublishActionActivity activity;
	final int index;
	
	public DeleteEditTextListener(PublishActionActivity activity,
			int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.maps.remove(String.valueOf(index));
		int count = activity.maps.size();
		// Moves the value under key i+1 to key i, starting at the removed index, so the fields
		// after it keep their text in order.
		for (int i = index; i <= count; i++) {
			activity.maps.put(String.valueOf(i), activity.maps.get(String.valueOf(i + 1)));
			activity.maps.remove(String.valueOf(i + 1));
		}
		int currentCount = activity.parentLayout.getChildCount() - 1;
		activity.parentLayout.removeAllViews();
		for (int j = 0; j < currentCount; j++) {
			activity.addEditText(j, currentCount);
		}
	}
}
