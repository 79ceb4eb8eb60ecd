/*
 * When a() runs, it passes the stored owner and the result of ea.a() to the static dj.a.
 */
package unnamed;

public class FlurryTask extends com.flurry.sdk.ff {
	final com.flurry.sdk.dj owner;

	public FlurryTask(com.flurry.sdk.dj owner){
		this.owner = owner;
	}

	@Override
	public void a() {
		com.flurry.sdk.dj.a(owner, com.flurry.sdk.ea.a());
	}
}
