/*
 * Shows a date picker above a time picker in an AlertDialog and reports the chosen moment to a
 * DateSelectListener. DatePickerBuilder copies its settings into the fragment's fields, and show()
 * puts it up with the builder's fragment manager. Every moment the pickers give, and the one they
 * open on, passes through limit, so it stays within minDate and maxDate when those are set. When
 * the title is shown, it is rewritten on each date or time change.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog to pick a date and a time of day, made through DatePickerBuilder. The picked moment is
 * kept between the minimum and maximum dates when they are set, and goes to the listener when
 * the user confirms; closing the dialog otherwise tells the listener onDateCleared.
 */
public class DatePickerFragment extends DialogFragment {

	private static final String TAG = "DatePickerFragment";

	private FragmentManager manager;
	private DateSelectListener listener;
	private Date initialDate;
	private Date minDate;
	private Date maxDate;
	/**
	 * Boxed so that an unset value stays null, which onCreateDialog reads as the device's own
	 * setting.
	 */
	private Boolean is24HourTime;
	private boolean showTitle;
	/**
	 * 0 means no theme: the plain AlertDialog.Builder is used.
	 */
	private int theme;

	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;

	public DatePickerFragment() {
	}

	/**
	 * Shows the dialog through the fragment manager given to the builder.
	 */
	public void show() {
		show(manager, TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(getActivity(), theme)
				: new AlertDialog.Builder(getActivity());
		// The pickers are made with the builder's context, so they take the dialog's theme.
		Context context = builder.getContext();

		Calendar calendar = Calendar.getInstance();
		// The opening moment is clamped too: an initial date before minDate opens on minDate
		// itself, time of day included.
		calendar.setTime(limit(initialDate != null ? initialDate : new Date()));

		datePicker = new DatePicker(context);
		if (maxDate != null) {
			datePicker.setMaxDate(maxDate.getTime());
		}
		if (minDate != null) {
			datePicker.setMinDate(minDate.getTime());
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						updateTitle();
					}
				});

		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(is24HourTime != null ? is24HourTime : DateFormat.is24HourFormat(context));
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				updateTitle();
			}
		});

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);

		if (showTitle) {
			// The pickers are already set here, so the first title matches what they show; later
			// changes go through updateTitle.
			builder.setTitle(format(getPickedDate()));
		}
		builder.setView(layout);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onDateSelected(getPickedDate());
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onDateCleared();
				}
			}
		});
		dialog = builder.create();
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		// Cancelling the dialog, such as with the back key, reports onDateCleared, the same as the
		// negative button.
		super.onCancel(d);
		if (listener != null) {
			listener.onDateCleared();
		}
	}

	/**
	 * The date and time on the pickers, kept between the minimum and maximum dates.
	 */
	private Date getPickedDate() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeros the seconds and milliseconds left from getInstance, so picking 14:30
		// yields exactly 14:30:00.000.
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		return limit(calendar.getTime());
	}

	private Date limit(Date date) {
		// minDate is checked first, so if it lies after maxDate every date becomes minDate.
		if (minDate != null && date.before(minDate)) {
			return minDate;
		}
		if (maxDate != null && date.after(maxDate)) {
			return maxDate;
		}
		return date;
	}

	private void updateTitle() {
		// dialog stays null until create() returns, so a change during setup leaves the title
		// alone.
		if (showTitle && dialog != null) {
			dialog.setTitle(format(getPickedDate()));
		}
	}

	private static String format(Date date) {
		// Always 24-hour, even when the time picker shows 12-hour time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * Collects the settings; each setter returns the builder so calls chain, and nothing is shown
	 * until build() and show().
	 */
	public static class DatePickerBuilder {
		private final FragmentManager manager;
		private DateSelectListener listener;
		private Date initialDate;
		private Date minDate;
		private Date maxDate;
		private Boolean is24HourTime;
		private boolean showTitle;
		private int theme;

		public DatePickerBuilder(FragmentManager manager) {
			this.manager = manager;
		}

		public DatePickerBuilder setListener(DateSelectListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * The date the pickers open on.
		 */
		public DatePickerBuilder setInitialDate(Date initialDate) {
			this.initialDate = initialDate;
			return this;
		}

		/**
		 * The same as setInitialDate.
		 */
		public DatePickerBuilder setSelectedDate(Date selectedDate) {
			this.initialDate = selectedDate;
			return this;
		}

		public DatePickerBuilder setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}

		public DatePickerBuilder setMaxDate(Date maxDate) {
			this.maxDate = maxDate;
			return this;
		}

		/**
		 * Without it the time picker follows the device's 12/24-hour setting.
		 */
		public DatePickerBuilder setIs24HourTime(boolean is24HourTime) {
			// Autoboxed into the Boolean field; never calling this keeps it null.
			this.is24HourTime = is24HourTime;
			return this;
		}

		/**
		 * Shows the picked date and time as the dialog's title.
		 */
		public DatePickerBuilder setShowTitle(boolean showTitle) {
			this.showTitle = showTitle;
			return this;
		}

		public DatePickerBuilder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

		/**
		 * Each call makes a new fragment with the current settings; the Date objects are handed
		 * over as they are, not cloned.
		 */
		public DatePickerFragment build() {
			DatePickerFragment fragment = new DatePickerFragment();
			fragment.manager = manager;
			fragment.listener = listener;
			fragment.initialDate = initialDate;
			fragment.minDate = minDate;
			fragment.maxDate = maxDate;
			fragment.is24HourTime = is24HourTime;
			fragment.showTitle = showTitle;
			fragment.theme = theme;
			return fragment;
		}
	}
}
