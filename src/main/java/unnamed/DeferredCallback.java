/*
 * When its own a() runs, it calls f() on the owner first and then a() on the callback, skipping
 * the callback when it is null.
 */
package unnamed;

public class DeferredCallback extends com.flurry.sdk.ff {
    @Override
    public void a() {
        owner.f();
        if (callback != null) {
            callback.a();
        }
    }

    public DeferredCallback(com.flurry.sdk.de_2 owner, com.flurry.sdk.de_2.a callback) {
        this.callback = callback;
        this.owner = owner;
    }

    final com.flurry.sdk.de_2.a callback;

    final com.flurry.sdk.de_2 owner;


}
