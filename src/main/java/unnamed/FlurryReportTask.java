/*
 * On its a() hook, makes one static call, passing the stored object and a value fetched at that
 * moment.
 */
package unnamed;

public class FlurryReportTask extends com.flurry.sdk.ff {
    final com.flurry.sdk.dj activity;

    public FlurryReportTask(com.flurry.sdk.dj djVar) {
        this.activity = djVar;
    }

    @Override
    public void a() {
        com.flurry.sdk.dj.a(this.activity, com.flurry.sdk.dw.a());
    }
}
