/*
 * When a() runs, the value from owner.d() becomes the only element of the collection from
 * c(owner), and then d(owner) is called.
 */
package unnamed;

public class SessionReportTask extends com.flurry.sdk.ff {
    final com.flurry.sdk.dj owner;

    public SessionReportTask(com.flurry.sdk.dj which) {
        owner = which;
    }

    @Override
    public void a() {
        com.flurry.sdk.dh report = owner.d();
        com.flurry.sdk.dj.c(owner).clear();
        com.flurry.sdk.dj.c(owner).add(report);
        com.flurry.sdk.dj.d(owner);
    }
}
