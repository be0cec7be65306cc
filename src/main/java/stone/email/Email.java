/*
 * Bundles a BodyParameters and a MailHeader into one Gson-serializable object under
 * body_parameters and mail_header. It also carries a template string that only setEmailType
 * derives from the EmailType.
 */
package stone.email;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Email {

    @SerializedName("body_parameters")
    private BodyParameters bodyParameters;

    @SerializedName("mail_header")
    private MailHeader mailHeader;
    /**
     * Marked transient, so Gson skips it, and only the derived template string reaches the JSON.
     */
    private transient EmailType emailType;
    private String template;

    public EmailType getEmailType() {
        return emailType;
    }

    /**
     * Also sets template to the enum name lower-cased with Locale.ROOT, so the result does not
     * depend on the device locale. For example, a constant FOO_BAR gives "foo_bar". A null
     * argument throws NullPointerException at name() after emailType has already been set.
     */
    public void setEmailType(EmailType emailType) {
        this.emailType = emailType;
        this.template = emailType.name().toLowerCase(Locale.ROOT);
    }

    public BodyParameters getBodyParameters() {
        return bodyParameters;
    }

    public void setBodyParameters(BodyParameters bodyParameters) {
        this.bodyParameters = bodyParameters;
    }

    public MailHeader getMailHeader() {
        return mailHeader;
    }

    public void setMailHeader(MailHeader mailHeader) {
        this.mailHeader = mailHeader;
    }

    @Override
    public String toString() {
        return "Email{" +
                "emailType=" + emailType +
                ", bodyParameters=" + bodyParameters +
                ", mailHeader=" + mailHeader +
                ", template='" + template + '\'' +
                '}';
    }
}
