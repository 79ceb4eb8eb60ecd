/*
 * Holds one process-wide XMPP connection and a map of open chats keyed by recipient. connect
 * builds a new TCP connection with security mode enabled to the host stored in preferences,
 * replacing the static connection and clearing the chat map. createChat2, sendMessage and the
 * receipt reply all use whichever connection was set last, so connect must run before them.
 * Incoming chat messages are logged and answered with a delivery receipt when they ask for one.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * 和服务器连接管理
 * 
 */
public class XmppManager {
	/**
	 * The instance keeps the Context from the first call; later calls get the same instance
	 * whatever context they pass.
	 */
	private static XmppManager instance = null;
	private static XMPPConnection connection;
	public static HashMap<String, Chat> chats = new HashMap<String, Chat>();
	private Context context;

	private XmppManager(Context context) {
		this.context = context;
	}

	public static XmppManager getInstance(Context context) {
		if (instance == null) {
			instance = new XmppManager(context);
		}
		return instance;
	}

	/**
	 * 连接服务器
	 */
	public XMPPConnection connect() throws SmackException, IOException, XMPPException {
		// The host is read from preferences on every connect, so a changed host applies to the
		// next connection.
		String host = context.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE).getString("im_host_name", "");
		ConnectionConfiguration config = new ConnectionConfiguration(host, ApiConfig.xmppPort);
		config.setCompressionEnabled(false);
		//启用自动重连
		config.setReconnectionAllowed(true);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		
		connection = new XMPPTCPConnection(config);
		connection.connect();
		// Chats tied to the previous connection are dropped only after the new connection has
		// connected.
		chats.clear();
		return connection;
	}

	/**
	 * 断开与服务器的连接
	 */
	public void disconnect() {
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {

			} finally {
				// The field is nulled even when disconnect throws, so a later disconnect call does
				// nothing.
				connection = null;
			}
		}
	}
	
	 /**
	  * Stores the chat under its recipient, replacing any earlier chat for that address; any
	  * failure returns null.
	  */
	 public Chat createChat2(String to) {    
         Chat chat = null;
		try {
			chat = ChatManager.getInstanceFor(connection).createChat(to, new ChatMessageListener());
            chats.put(to, chat);
		} catch (Exception e) {
		}  
        return chat;
    }
	 
	 /**
	  * 
	  * 单条消息 消息反执
	  */
	private void sendReceipt(Message message) {
	    // A receipt is sent only if the message asked for one. It goes to the sender as a normal
	    // message carrying the original packet id.
	    if (message.getExtension("request", DeliveryReceipt.NAMESPACE) != null) {
	        Message receipt = new Message(message.getFrom(), Message.Type.normal);
	        receipt.addExtension(new DeliveryReceipt(message.getPacketID()));
	        try {
				connection.sendPacket(receipt);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * 
	 * 发送消息
	 */
	public void sendMessage(Message message) throws SmackException.NotConnectedException {
		// The receipt request is attached before sending, so the recipient can acknowledge by
		// packet id.
		DeliveryReceiptManager.addDeliveryReceiptRequest(message);	 
		try {
			connection.sendPacket(message);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			// The caller marks the message as failed, so it can be sent again.
			throw e;
		}
	 		
		ProviderManager pm = new ProviderManager();
		pm.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
		pm.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
	}
	
    class ChatMessageListener implements MessageListener {   
        @Override
        public void processMessage(Chat chat, Message message) {  
        	System.out.println("Received message: " + message);
        	System.out.println("Biztype: " + JivePropertiesManager.getProperty(message, "biztype"));
        	Collection<PacketExtension> packetExtensions = message.getExtensions();
        	for (PacketExtension packetExtension : packetExtensions) {
        		if (packetExtension instanceof DefaultPacketExtension){
        			DefaultPacketExtension dpe = (DefaultPacketExtension) packetExtension;
        			System.out.println("dpe elementName: " + dpe.getElementName());
        			System.out.println("dpe text: " + dpe.toXML());
        		}
        	}
        	sendReceipt(message);
        }     
    }  
}
