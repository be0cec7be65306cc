/*
 * Mutable message that Gson serializes with the keys from, to, cc, replyTo, bcc, subject, body,
 * sendAt and sendStructure. The constructor fills only the sender, recipients, subject and body.
 * The to, cc and bcc lists are raw types, so no element type is enforced and Gson writes whatever
 * objects they hold.
 */
package stone.email.pombo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Message {

    @SerializedName("from")
    private Contact from;

    @SerializedName("to")
    private List to;

    @SerializedName("cc")
    private List cc;

    @SerializedName("replyTo")
    private String replyTo;

    @SerializedName("bcc")
    private List bcc;

    @SerializedName("subject")
    private String subject;

    @SerializedName("body")
    private String body;

    @SerializedName("sendAt")
    private String sendAt;

    /**
     * As an int it defaults to 0 and, unlike the null object fields, is always written to the
     * JSON.
     */
    @SerializedName("sendStructure")
    private int sendStructure;

    /**
     * cc, bcc, replyTo and sendAt stay null, and so are omitted by Gson's defaults, until their
     * setters are called.
     */
    public Message(Contact from, List to, String subject, String body) {
        this.from = from;
        this.to = to;
        this.subject = subject;
        this.body = body;
    }

    public final Contact getFrom() {
        return this.from;
    }

    public void setFrom(Contact from) {
        this.from = from;
    }

    public final List getTo() {
        return this.to;
    }

    public void setTo(List to) {
        this.to = to;
    }

    public final String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public final String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public final List getCc() {
        return this.cc;
    }

    public void setCc(List cc) {
        this.cc = cc;
    }

    public final String getReplyTo() {
        return this.replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public final List getBcc() {
        return this.bcc;
    }

    public void setBcc(List bcc) {
        this.bcc = bcc;
    }

    public final String getSendAt() {
        return this.sendAt;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public final int getSendStructure() {
        return this.sendStructure;
    }

    public void setSendStructure(int sendStructure) {
        this.sendStructure = sendStructure;
    }


}
