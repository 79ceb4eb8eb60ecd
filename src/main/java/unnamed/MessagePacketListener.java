/*
 * Forwards each packet whose class is exactly Message, not a subclass, to the service's handler as
 * a what 1 message. Parsing and storage therefore run on that handler's looper rather than in the
 * listener callback.
 */
package unnamed;

import com.prilatia.up.xmpp.UpService;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 信息包回调
 * 
 */
public class MessagePacketListener implements PacketListener {

	final UpService service;
	
	public MessagePacketListener(UpService service) {
		this.service = service;
	}

	@Override
	public void processPacket(Packet packet) {
		System.out.println("Received packet Class: " + packet.getClass());
		System.out.println("Received packet: " + packet);
		if (packet.getClass() == Message.class) {
			Message message = (Message) packet;
			android.os.Message msg = UpService.getHandler(service).obtainMessage();
			msg.obj = message;
			msg.what = 1;
			msg.sendToTarget();
		}
	}

}
