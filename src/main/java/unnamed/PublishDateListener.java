/*
 * Receives the chosen publish time. It stores the date on the activity, shows it as zero-padded
 * year-month-day hour:minute, switches the time icon and rechecks whether publishing is allowed.
 */
package unnamed;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindPlaymatesActivity;

import java.util.Calendar;
import java.util.Date;

public class PublishDateListener extends DateSelectListener {
	final FindPlaymatesActivity activity;

	public PublishDateListener(FindPlaymatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(Date date) {
		activity.mDate = date;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// The month is zero-based, so it is shown plus one: index 2 appears as "03". Hour 9 and
		// minute 5 appear as "09:05".
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		DebugLog.logInfo(year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute);
		activity.timeTV
				.setText(String.format("%04d", year) + "-" + String.format("%02d", month + 1) + "-"
						+ String.format("%02d", day) + " " + String.format("%02d", hour) + ":"
						+ String.format("%02d", minute));
		activity.timeKeyTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_time, 0, 0, 0);
		activity.publishBtnEnable();
	}

	/**
	 * A cancelled pick changes nothing, so mDate keeps its earlier value.
	 */
	@Override
	public void onCancel() {
	}

}
