/*
 * Text of the message that an Action asks to present, held as a string.
 */
package stone.application.xml.classes;

public class MessageToPresentData {
    private String messageContent;

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
