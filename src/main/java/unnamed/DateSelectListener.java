package unnamed;

import java.util.Date;

/**
 * Told what the user did in a DatePickerFragment. The picker calls onDateSelected and
 * onDateCleared; a listener may override those, or onDateChanged and onCancel, to which they
 * hand on.
 */
public abstract class DateSelectListener {

	/**
	 * A date and time was picked and confirmed.
	 */
	public void onDateSelected(Date date) {
		onDateChanged(date);
	}

	/**
	 * The picker was closed without a date.
	 */
	public void onDateCleared() {
		onCancel();
	}

	public void onDateChanged(Date date) {
	}

	public void onCancel() {
	}
}
