/*
 * Immutable contact whose address, name and subscriberKey are serialized by Gson under those exact
 * keys.
 */
package stone.email.pombo;

import com.google.gson.annotations.SerializedName;

public final class Contact {

    @SerializedName("address")
    private final String address;

    @SerializedName("name")
    private final String name;

    @SerializedName("subscriberKey")
    private final String subscriberKey;

    public Contact(String address, String name) {
        this.address = address;
        this.name = name;
        // subscriberKey is always copied from address, and there is no way to set it separately.
        this.subscriberKey = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSubscriberKey() {
        return this.subscriberKey;
    }
}
