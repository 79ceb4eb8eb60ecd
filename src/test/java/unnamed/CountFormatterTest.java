/*
 * Checks CountFormatter.formatCount. Negative counts give "0". The default form switches to 万 at
 * 10000, and the English form switches to k at 1000. Both cut to one decimal and drop a ".0":
 * 10999 becomes 1.0999 and shows as "1万", and 12345 shows as "12.3k".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class CountFormatterTest {

    @Test
    public void countsAreShortenedByTenThousandsInChineseAndByThousandsElsewhere() {
        assertEquals("0", CountFormatter.formatCount(-3));
        assertEquals("9999", CountFormatter.formatCount(9999));
        assertEquals("1万", CountFormatter.formatCount(10999));
        assertEquals("1.2万", CountFormatter.formatCount(12345));
        assertEquals("999", CountFormatter.formatCount(Locale.ENGLISH, 999));
        assertEquals("1k", CountFormatter.formatCount(Locale.ENGLISH, 1099));
        assertEquals("12.3k", CountFormatter.formatCount(Locale.ENGLISH, 12345));
    }
}
