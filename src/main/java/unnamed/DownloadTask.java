package unnamed;

import com.ab.task.AbTaskListener;

/**
 * DownloadDialogFragment's task: once it has run, starts the business's download on the main
 * thread, where AppUpdater's downloads start.
 */
public class DownloadTask extends AbTaskListener {
	final DownloadBusiness business;

	public DownloadTask(DownloadBusiness business) {
		this.business = business;
	}

	@Override
	public void update() {
		business.download();
	}
}
