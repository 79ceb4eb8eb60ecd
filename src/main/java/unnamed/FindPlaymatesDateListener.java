/*
 * Handles a picked date. It stores the date on the activity, writes it into the time label as
 * zero-padded "year-month-day hour:minute" text, switches the time key's leading icon, and asks
 * the activity to re-check whether publishing is allowed. Clearing the date does nothing.
 */
package unnamed;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

import java.util.Calendar;
import java.util.Date;

public class FindPlaymatesDateListener extends DateSelectListener {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesDateListener(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onDateSelected(Date date) {
        this.activity.mDate = date;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        // Fields 1, 2, 5, 11 and 12 are Calendar's YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
        // MINUTE. MONTH counts from zero, hence the +1.
        int year = mCalendar.get(1);
        int month = mCalendar.get(2) + 1;
        int day = mCalendar.get(5);
        int hour = mCalendar.get(11);
        int minute = mCalendar.get(12);
        DebugLog.logInfo(year + "-" + month + "-" + day + " " + hour + ":" + minute);
        // Years are padded to four digits and the other fields to two, so single-digit months,
        // days, hours and minutes get a leading zero and the label keeps a fixed layout.
        this.activity.timeTV.setText(new StringBuilder(String.valueOf(String.format("%04d", new Object[]{Integer.valueOf(year)}))).append("-").append(String.format("%02d", new Object[]{Integer.valueOf(month)})).append("-").append(String.format("%02d", new Object[]{Integer.valueOf(day)})).append(" ").append(String.format("%02d", new Object[]{Integer.valueOf(hour)})).append(":").append(String.format("%02d", new Object[]{Integer.valueOf(minute)})).toString());
        this.activity.timeKeyTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_time, 0, 0, 0);
        this.activity.publishBtnEnable();
    }

    @Override
    public void onDateCleared() {
    }
}
