/*
 * Smack packet extension that carries one element name and its text, written as a single element
 * with no namespace. Its provider builds such an extension from incoming XML.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public
class SimplePacketExtension implements PacketExtension {
    private String elementName;
    private String text;

    public SimplePacketExtension(String elementName,
                                 String text) {
        this.elementName = elementName;
        this.text = text;
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    @Override
    public String getNamespace() {
        return null;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.element(getElementName(), this.text);
        return xml.toString();
    }

    /** Reads such an element back with its text (UpService registers it for the received ones). */
    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // The parser must be on the element's start tag: getName reads that tag's name, and
            // nextText reads its text and moves to the end tag, throwing if the element has child
            // elements.
            return new SimplePacketExtension(parser.getName(), parser.nextText());
        }
    }
}
