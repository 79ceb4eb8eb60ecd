/*
 * Finishes storing an incoming file message once its download ends. The message gets its text
 * content and is inserted into the full message table. The unread-summary row for the peer userId
 * is then created or updated with a count, and the service is asked to raise a notification. A
 * failed download takes the same path, so every finished request ends in onSuccess.
 */
package unnamed;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.xmpp.UpService;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

public class FileDownloadHandler extends FileAsyncHttpResponseHandler {
	final UpService service;
	final SDCardMessageDAO message;
	final String content;
	final String userId;
	final Boolean notify;
	final String biztype;
	final String fromJid;
	final String type;

    public FileDownloadHandler(UpService service, File file, SDCardMessageDAO message,
    		String content, String userId, Boolean notify, String biztype, String fromJid, String type)
    {
        super(file);
        this.service = service;
        this.message = message;
        this.content = content;
        this.userId = userId;
        this.notify = notify;
        this.biztype = biztype;
        this.fromJid = fromJid;
        this.type = type;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    	System.out.println("***************download onFailure ***************** ");
    	throwable.printStackTrace();
    	// The message is stored and shown all the same; only its file is missing.
    	onSuccess(statusCode, headers, file);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
    	System.out.println("***************download onSuccess ***************** ");
    	message.setContent(content);
    	UpService.getDbManager(service).insertSDCardAllMessage(message);
    	ArrayList<SDCardMessageDAO> allMessages = UpService.getDbManager(service).getSDCardAllMessages(UpService.getUserId(service), userId, Constants.FLAG_1);
		if (UpService.getDbManager(service).getSDCardUnreadMessage(UpService.getUserId(service), userId) != null) {
			if (allMessages != null && allMessages.size() != 0) {
				// The count becomes the number of stored messages returned for this peer with
				// FLAG_1, e.g. 5 rows give "5". When the list is null or empty, whatever count
				// message already carries is written unchanged.
				message.setCount(String.valueOf(allMessages.size()));
			}
			UpService.getDbManager(service).updateSDCardUnreadMessageFields(message);
		}
		else {
			// With no unread row for this peer yet, the new row starts at a count of one.
			message.setCount("1");
			UpService.getDbManager(service).insertSDCardUnreadMessage(message);
		}
    	UpService.notifyMessage(service, message, notify, biztype, fromJid, type);
    }
};
