/*
 * Result callback for ShareConfigCallback's update check: whatever success says, it calls
 * setHeadImg on the parent's MainActivity.
 */
package unnamed;

// 是否设置头像
class VersionUpdateResultListener implements AppUpdater.ResultCallback
{

	final ShareConfigCallback parent;

	VersionUpdateResultListener(final ShareConfigCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onResult(final boolean success)
	{
		this.parent.activity.setHeadImg();
	}

}
