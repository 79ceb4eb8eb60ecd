/*
 * Task subclass whose a() method invokes d() on the object that dz.a() returns.
 */
package unnamed;

import com.flurry.sdk.dj;
import com.flurry.sdk.dz;
import com.flurry.sdk.ff;

public class FlushTask extends ff {
    
    final dj owner;
    
    public FlushTask(dj owner){
        super();
        this.owner=owner;
    }

    @Override
    public void a() {
        dz.a().d();
    }
}
