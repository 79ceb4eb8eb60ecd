/*
 * Task that stores a target, a byte array and two event strings, and when a() runs passes them
 * unchanged to target.d in that same order.
 */
package unnamed;

import com.flurry.sdk.de_2;
import com.flurry.sdk.ff;

public class ReportTask extends ff{
	final de_2 target;
	final byte[] data;
    final String eventName;
    final String eventParam;

	public ReportTask(de_2 target,byte[] data, String eventName, String eventParam) {
		super();
		this.target = target;
		this.data = data;
		this.eventName = eventName;
		this.eventParam = eventParam;
	}

	@Override
	public void a() {
		target.d(data,eventName,eventParam);
	}
}
