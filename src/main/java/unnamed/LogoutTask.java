/*
 * Runnable that disconnects through LogoutHelper for the listener's activity, printing and
 * swallowing any exception so the background thread ends quietly.
 */
package unnamed;

class LogoutTask implements Runnable {
    final LogoutDialogListener2 dialogListener;

    LogoutTask(LogoutDialogListener2 dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void run() {
        try {
            LogoutHelper.getInstance(dialogListener.activity).disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
