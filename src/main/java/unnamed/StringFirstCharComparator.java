/*
 * Comparator that orders strings by their first character only, returning the char-code
 * difference; strings with the same first character compare as 0.
 */
package unnamed;

import com.prilatia.up.activity.record.ContactsActivity;

import java.util.Comparator;

public class StringFirstCharComparator implements Comparator{
	final private ContactsActivity sorter;
	
	public StringFirstCharComparator(ContactsActivity _sorter)
	{
		this.sorter = _sorter;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareFirstChar((String)o1, (String)o2);
	}
	
	public int compareFirstChar(String s,String d){
        // An empty string throws an index exception. For example, "c" against "a" gives 99 − 97 =
        // 2.
        Character c1 = s.toCharArray()[0];
        Character c2 = d.toCharArray()[0];
        return (c1-c2);
    }
}
