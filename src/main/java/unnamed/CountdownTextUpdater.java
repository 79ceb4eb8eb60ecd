/*
 * Posted once per second by AuthCodeCountdownTask; it writes the remaining seconds, 60, then 59
 * and so on, followed by a fixed suffix into getAuthCode.
 */
package unnamed;

class CountdownTextUpdater implements Runnable {
    final AuthCodeCountdownTask task;
    final int secondsLeft;

    CountdownTextUpdater(AuthCodeCountdownTask task, int secondsLeft) {
        this.task = task;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void run() {
        this.task.activity.getAuthCode.setText(this.secondsLeft + "秒后继续获取");
    }
}
