/*
 * Comparator that orders country maps by the first character of their "letter" entry.
 */
package unnamed;

import com.prilatia.up.activity.record.CountryPhoneCodeActivity;

import java.util.Comparator;
import java.util.Map;

public class CountryLetterComparator implements Comparator {
	final CountryPhoneCodeActivity activity;

	public CountryLetterComparator(CountryPhoneCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareLetters((Map<String, String>) lhs, (Map<String, String>) rhs);
	}

	public int compareLetters(Map<String, String> object1,
			Map<String, String> object2) {
		char[] letter1 = object1.get("letter").toCharArray();
		char[] letter2 = object2.get("letter").toCharArray();
		// The result is the difference of the char codes. For example "A" (65) against "C" (67)
		// gives -2, so "A" sorts first. Only the first char counts, so "Ab" and "Ac" tie. An empty
		// string throws ArrayIndexOutOfBoundsException, and a missing "letter" key throws
		// NullPointerException.
		return letter1[0] - letter2[0];
	}
}
