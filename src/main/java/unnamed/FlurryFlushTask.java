/*
 * When the status code given at construction is 200, a() fetches dl.a().c() and calls b() on the
 * result unless it is null.
 */
package unnamed;

import com.flurry.sdk.dd;
import com.flurry.sdk.dj;
import com.flurry.sdk.dl;
import com.flurry.sdk.ff;

public class FlurryFlushTask extends ff {

  @Override
  public void a() {
    if (statusCode == 200) {
      dj session = dl.a().c();
      if (session != null)
        session.b();
    }
  }

  final dd reporter;
  final int statusCode;

  public FlurryFlushTask(dd reporter, int i) {
    this.reporter = reporter;
    statusCode = i;
  }
}
