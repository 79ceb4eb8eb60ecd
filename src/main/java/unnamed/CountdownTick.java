/*
 * Runs on the UI thread for one tick of AuthCountdownTask, writing the remaining seconds into the
 * get-code button's label.
 */
package unnamed;

/**
 * CountdownTick
 */
class CountdownTick implements Runnable
{
	final AuthCountdownTask	task;
	final int				seconds;
	
	CountdownTick(AuthCountdownTask task, int second)
	{
		super();
		this.task = task;
		this.seconds = second;
	}
	
	@Override
	public void run()
	{
		task.activity.getAuthCode
				.setText(seconds + "秒后继续获取");
	}
}
