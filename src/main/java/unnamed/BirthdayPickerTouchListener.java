/*
 * Opens a month-and-day picker when the birthday field is tapped. It seeds the picker from the
 * field's text, or from today's date if the text can't be parsed. The year column is hidden, and
 * the title shows the chosen month and day.
 */
package unnamed;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.prilatia.up.activity.other.ChangeInfoActivity;

import java.lang.reflect.Field;
import java.util.Calendar;

public class BirthdayPickerTouchListener implements View.OnTouchListener {
    final ChangeInfoActivity activity;

    public BirthdayPickerTouchListener(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP means one tap opens one dialog. Returning true below consumes
        // every touch event, so the view's own touch handling never runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Calendar calendar = Calendar.getInstance();
            Editable birthEdit = activity.birthText.getEditableText();
            if (birthEdit != null && birthEdit.toString() != null) {
                String birth = birthEdit.toString();
                String birthStrings[];
                try {
                    // Text such as "3月15日" splits into "3" and "15日"; dropping the last character
                    // gives day 15, and month 3 becomes Calendar index 2. The year is always the
                    // current one. Empty text or text without "月" throws and falls back to today.
                    birthStrings = birth.split("月");
                    calendar.set(calendar.get(Calendar.YEAR), Integer.parseInt(birthStrings[0]) - 1, Integer.parseInt(birthStrings[1]
                            .substring(0, birthStrings[1].length() - 1)));
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    // Unparsable text falls back to today's date.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                }

            } else {
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            }

            ChangeInfoActivity.DatePickerTitleDialog datePickerDialog = activity.new DatePickerTitleDialog(activity, activity,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // hide the year column of the date picker
            try {
                // The year field's id is read by reflection from the platform's internal R class.
                // Any failure, including a missing view, is only logged, and the year column stays
                // visible.
                Class<?> c = Class.forName("com.android.internal.R$id");
                Field idField = c.getField("year");
                int pickerId = idField.getInt(null);

                NumberPicker mYearPicker = (NumberPicker) datePickerDialog.getDatePicker().findViewById(pickerId);
                mYearPicker.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Calendar.MONTH is zero-based, so 1 is added: index 2 gives the title "3月15日".
            datePickerDialog.setTitle(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            datePickerDialog.show();
        }
        return true;
    }
}
