/*
 * Holds a process-wide static map from integers to strings that callers can fill and clear.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class IntStringCache {
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, String> cache=new HashMap<Integer, String>();
	
	public static void putCache(Integer key,String value) {
		cache.put(key, value);
	}
	
	public static void clearCache() {
		cache.clear();
	}
}
