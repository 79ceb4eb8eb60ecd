/*
 * Subclass of com.flurry.sdk.ff whose a() passes target.j() to dl.a().a().
 */
package unnamed;

public class ReportTask2 extends com.flurry.sdk.ff {
  final com.flurry.sdk.dj target;

  public ReportTask2(com.flurry.sdk.dj target) {
    this.target = target;
  }

  @Override
  public void a() {
    com.flurry.sdk.dl.a().a(this.target.j());
  }
}
