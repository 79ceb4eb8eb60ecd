/*
 * Task whose a() passes the held dj instance and the value of dy.a() to the static dj.a.
 */
package unnamed;

import com.flurry.sdk.dj;
import com.flurry.sdk.dy;
import com.flurry.sdk.ff;

public class FlurryReportTask2 extends ff {
    final dj flurryAgent;

    public FlurryReportTask2(final dj flurryAgent) {
        this.flurryAgent = flurryAgent;
    }

    @Override
    public void a() {
        dj.a(this.flurryAgent, dy.a());
    }
}
