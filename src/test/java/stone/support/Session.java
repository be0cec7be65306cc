/*
 * Builds one merchant test user and writes it to ApplicationCache as an encrypted JSON list. It
 * then reads the list back through StoneStart.init, so each test starts from a stored session.
 */
package stone.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stone.application.StoneStart;
import stone.cache.ApplicationCache;
import stone.user.UserModel;

/**
 * A session with one activated merchant, saved as activation saves it.
 */
public final class Session {
    private Session() {
    }

    public static UserModel withMerchant(Context context) {
        UserModel user = new UserModel();
        user.setStoneCode("123456789");
        user.setMerchantName("Padaria Pao Quente");
        user.setMerchantSak("5A1E0000000000000000000000000001");
        user.setMerchantDocumentNumber("12345678000190");
        user.getMerchantAddress().setStreet("Rua das Flores");
        user.getMerchantAddress().setDoorNumber("100");
        user.getMerchantAddress().setCity("Rio de Janeiro");
        user.getMerchantAddress().setDistric("RJ");
        List<UserModel> users = new ArrayList<>();
        users.add(user);
        // A list is saved even for a single merchant; init loads it and the first user is
        // returned.
        new ApplicationCache(context).saveObjectEncryptedJSON(users);
        return StoneStart.init(context).get(0);
    }
}
