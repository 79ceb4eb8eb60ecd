/*
 * Installs itself as the process-wide uncaught exception handler and appends each crash, as a
 * timestamp line plus stack trace, to up.txt under ROOT_DIR. It then passes the crash to the
 * handler that was installed before it. The file is cleared once it passes 1024 KB, and a
 * CrashLogResetTask clears it when its first line dates from a week or more ago. init must run
 * before any crash, since it captures the previous handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
	}

	private Context context;

	private CrashHandler() {
	}

	Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		this.context = context;
        // Kept for chaining. It holds whatever handler was installed before this call and may be
        // null.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // saveCrashLog returns true whenever it completes and calls the previous handler itself on
        // both its normal and its catch path.
        if (!saveCrashLog(thread, ex)) {
        	if (defaultHandler != null) {
        		defaultHandler.uncaughtException(thread, ex);
        	}
        }
    }

    private boolean saveCrashLog(Thread thread, Throwable ex) {
    	try {
            StringBuilder logLines = new StringBuilder();
            long timestamp = System.currentTimeMillis();
            // This pattern must match the one that parses the first line below; otherwise the age
            // check throws and the log is deleted.
            String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(timestamp));
            logLines.append(time).append("\n");
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            logLines.append(writer.toString()).append("\n");
            File localFolder = new File(AppConstants.ROOT_DIR);
            if (!localFolder.exists()) {
            	localFolder.mkdirs();
            }
            File logFile = new File(localFolder, "up.txt");
            if (!logFile.exists()) {
            	logFile.createNewFile();
            }
            // Appends, so the first line stays the oldest entry's timestamp until the file is
            // cleared.
            FileOutputStream fos = new FileOutputStream(logFile, true);
            fos.write(logLines.toString().getBytes());
            fos.close();
            FileInputStream fis = new FileInputStream(logFile);
            int fileSize = fis.available();
            fis.close();
            int fileSizeKB = fileSize / 1024;
            // Sizes are whole KB, so the clear starts only at 1025 KB, that is 1,049,600 bytes or
            // more.
            if (fileSizeKB > 1024) {
            	boolean result = logFile.delete();
            	if (result) {
            		logFile = new File(localFolder, "up.txt");
                	if (!logFile.exists()) {
                		logFile.createNewFile();
                	}
            	} else {
            		// If deletion fails, the content is replaced with two spaces instead.
            		fos = new FileOutputStream(logFile);
            		fos.write("  ".getBytes());
            		fos.close();
            	}
            }
            FileReader reader = new FileReader(logFile);
            BufferedReader bfReader = new BufferedReader(reader);
            String line = bfReader.readLine();
            bfReader.close();
            if (!TextUtils.isEmpty(line)) {
            	SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date date = format.parse(line);
                long createTime = date.getTime();
                long nowTime = System.currentTimeMillis();
                TimerTask task = new CrashLogResetTask(this, logFile);
                Timer timer = new Timer();
                // Seven days is 604,800,000 ms, which fits in an int. The 1 ms delay runs the
                // reset on the timer's own thread almost at once.
                long rightTime = 1000 * 60 * 60 * 24 * 7;
                if (nowTime - createTime >= rightTime) {
                	timer.schedule(task, 1);
                }
            }
            defaultHandler.uncaughtException(thread, ex);
		} catch (Throwable e) {
			e.printStackTrace();
			File logFile = new File(AppConstants.ROOT_DIR + File.separator + "up.txt");
			if (logFile.exists()) {
				logFile.delete();
			}
			defaultHandler.uncaughtException(thread, ex);
		}
		return true;
    }
}
