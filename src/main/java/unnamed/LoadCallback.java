/*
 * Reports a load's start, a failure with user info, or success with a token.
 */
package unnamed;

public interface LoadCallback {
	public void onLoadStarted();
	public void onLoadError(ThirdPartyLogin.LoginUserInfo userInfo);
	public void onLoadSucceeded(String token);
}
