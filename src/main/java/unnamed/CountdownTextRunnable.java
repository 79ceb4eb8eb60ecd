/*
 * Runnable that AuthCodeCountdownTask2 posts once per second to write the remaining seconds onto
 * the getAuthCode button.
 */
package unnamed;

class CountdownTextRunnable implements Runnable {
	final AuthCodeCountdownTask2 task;
	final int count;

	CountdownTextRunnable(AuthCodeCountdownTask2 task, int i) {
		this.task = task;
		count = i;
	}

	@Override
	public void run() {
		task.activity.getAuthCode.setText(count + "秒后继续获取");
	}
}
