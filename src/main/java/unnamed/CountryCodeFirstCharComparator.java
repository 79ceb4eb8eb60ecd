/*
 * Comparator that orders strings by their first character only. It returns the difference of the
 * two char codes, so strings that share a first character compare as equal.
 */
package unnamed;

import com.prilatia.up.activity.record.CountryPhoneCodeActivity;

import java.util.Comparator;

public class CountryCodeFirstCharComparator implements Comparator{
	final private CountryPhoneCodeActivity activity;
	
	public CountryCodeFirstCharComparator(CountryPhoneCodeActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareFirstChar((String)o1, (String)o2);
	}
	
	public int compareFirstChar(String s,String d){
        // An empty string throws an index exception here. For example, "B" against "A" gives 66 −
        // 65 = 1.
        Character c1 = s.toCharArray()[0];
        Character c2 = d.toCharArray()[0];
        return (c1-c2);
    }

}
