package stone.application;

import java.util.List;

import stone.user.UserModel;

/**
 * The session: the merchants activated on this device. Providers change the list in place.
 */
public class SessionApplication {
    private final List<UserModel> userModelList;

    public SessionApplication(List<UserModel> userModelList) {
        this.userModelList = userModelList;
    }

    public List<UserModel> getUserModelList() {
        return userModelList;
    }
}
