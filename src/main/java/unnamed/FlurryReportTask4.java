/*
 * When its a method runs, it passes the session given at construction to the static dj.b.
 */
package unnamed;

import com.flurry.sdk.dj;
import com.flurry.sdk.ff;

public class FlurryReportTask4 extends ff {

	final dj session;
	
	public FlurryReportTask4(dj session) {
		this.session = session;
	}

	@Override
	public void a() {
		dj.b(session);
	}

}
