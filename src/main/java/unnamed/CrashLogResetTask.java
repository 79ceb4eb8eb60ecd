/*
 * Timer task that clears the crash log once CrashHandler finds it a week old or more. It deletes
 * the file and recreates an empty up.txt under ROOT_DIR, or, if deletion fails, overwrites the
 * file with two spaces. I/O errors are only printed.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimerTask;

class CrashLogResetTask extends TimerTask {
	
	final CrashHandler owner;
	
	final File logFile;
	
	CrashLogResetTask(CrashHandler owner, File logFile) {
		this.owner = owner;
		this.logFile = logFile;
	}

	@Override
	public void run() {
		try {
			boolean delResult = logFile.delete();
        	if (delResult) {
        		File localFolder = new File(AppConstants.ROOT_DIR);
                if (!localFolder.exists()) {
                	localFolder.mkdirs();
                }
        		File newLogFile = new File(localFolder, "up.txt");
            	if (!newLogFile.exists()) {
            		newLogFile.createNewFile();
            	}
        	} else {
        		FileOutputStream fos = new FileOutputStream(logFile);
        		fos.write("  ".getBytes());
        		fos.close();
        	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
