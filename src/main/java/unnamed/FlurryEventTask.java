/*
 * Subclass of ff whose a() passes the dj given at construction to dj.e.
 */
package unnamed;

import com.flurry.sdk.dj;
import com.flurry.sdk.ff;

public class FlurryEventTask extends ff
{

    final dj owner;

    public FlurryEventTask(dj dj2)
    {
        super();
        owner = dj2;
    }

    @Override
    public void a()
    {
        dj.e(owner);
    }
}
