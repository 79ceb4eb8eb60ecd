/*
 * When a() runs, the owner's f field is set to a new dg built from the stored sessionKey,
 * replacing any earlier value.
 */
package unnamed;

public class FlurrySessionTask extends com.flurry.sdk.ff {
    final com.flurry.sdk.de_2 owner;
    final String sessionKey;

    public FlurrySessionTask(com.flurry.sdk.de_2 owner, String sessionKey) {
        this.owner = owner;
        this.sessionKey = sessionKey;
    }

    @Override
    public void a() {
        this.owner.f = new com.flurry.sdk.dg(this.sessionKey);
    }
}
