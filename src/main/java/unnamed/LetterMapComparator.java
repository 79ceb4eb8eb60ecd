/*
 * Comparator for contact maps that orders them by the first character of each map's "letter"
 * value, returned as the difference of the char codes.
 */
package unnamed;

import com.prilatia.up.activity.record.ContactsActivity;

import java.util.Comparator;
import java.util.Map;

public class LetterMapComparator implements Comparator{
	final private ContactsActivity sorter;
	
	public LetterMapComparator(ContactsActivity _sorter)
	{
		this.sorter = _sorter;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareLetter((Map<String, String>)o1, (Map<String, String>)o2);
	}
	
	public int compareLetter(Map<String, String> one, Map<String, String> two){
        // A map without "letter" throws NullPointerException and an empty value throws an index
        // exception; equal first letters compare as 0.
        Character c1 = one.get("letter").toCharArray()[0];
        Character c2 = two.get("letter").toCharArray()[0];
        return (c1-c2);
    }
}
