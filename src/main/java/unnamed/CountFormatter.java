/*
 * Shortens counts for display. The Chinese locale uses ten-thousand units marked 万, and other
 * locales use thousands marked k, each with at most one truncated decimal; negative counts show as
 * 0.
 */
package unnamed;

import java.util.Locale;

public class CountFormatter {

    public static String formatCount(int count) {
        return formatCount(Locale.CHINESE, count);
    }

	public static String formatCount(Locale locale, int count) {
		if (count < 0) {
			count = 0;
		}

		String result = "";

		// This is an exact match on the language-only locale, so zh_CN differs and gets k.
		// Example: 12345 gives 1.2万 and 10500 gives 1万; in other locales 1234 gives 1.2k and 1050
		// gives 1k.
		if (locale.equals(Locale.CHINESE)) {
			if (count >= 10000) {
				int remain = count % 10000;

				if (remain >= 1000) {
					result = String.format("%d.%d万", count / 10000, remain / 1000);
				} else {
					result = String.format("%d万", count / 10000);
				}

			} else {
				result = String.format("%d", count);
			}
		} else {
			if (count >= 1000) {
				int remain = count % 1000;

				if (remain >= 100) {
					result = String.format("%d.%dk", count / 1000, remain / 100);
				} else {
					result = String.format("%dk", count / 1000);
				}

			} else {
				result = String.format("%d", count);
			}
		}
		return result;
	}
    
    
}
