/*
 * Immutable request holding a company, a cost center and the Message list that Gson serializes
 * under messages. The second constructor wraps a single message.
 */
package stone.email.pombo;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public final class Mail {

    @SerializedName("company")
    private final String company;

    @SerializedName("costCenter")
    private final String costCenter;

    @SerializedName("messages")
    private final List<Message> messages;

    public Mail(String company, String costCenter, List<Message> messages) {
        this.company = company;
        this.costCenter = costCenter;
        // The list is stored as passed, not copied, so any later changes the caller makes to it
        // show up in serialization.
        this.messages = messages;
    }

    public Mail(String company, String costCenter, Message message) {
        // Collections.singletonList is immutable, so the list that getMessages returns for a
        // one-message Mail cannot be added to.
        this(company, costCenter, Collections.singletonList(message));
    }

    public final String getCompany() {
        return this.company;
    }

    public final String getCostCenter() {
        return this.costCenter;
    }

    public final List getMessages() {
        return this.messages;
    }

}
