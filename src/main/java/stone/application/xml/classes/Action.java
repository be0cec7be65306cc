/*
 * One entry in a transaction response's action list. XStream reads it from an Action element, and
 * it carries the message to present.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Action")
public class Action {
    private MessageToPresentData messageToPresent;

    public MessageToPresentData getMessageToPresent() {
        return messageToPresent;
    }

    public void setMessageToPresent(MessageToPresentData messageToPresent) {
        this.messageToPresent = messageToPresent;
    }
}
