/*
 * Subclass of ff whose a() passes the owner stored at construction to the static dj.a.
 */
package unnamed;

import com.flurry.sdk.dj;
import com.flurry.sdk.ff;

public class FlurryReportTask3 extends ff{
	final private dj owner;
	
	public FlurryReportTask3(final dj _owner)
	{
		this.owner = _owner;
	}
	
	@Override
	public void a(){
		dj.a(owner);
	}
}
