package stone.utils;

import java.util.ArrayList;
import java.util.List;

public class ActionCodesService {

    /**
     * @return the known action codes whose code equals the response reason
     */
    public static List<ActionCodes> filterActionCodeFromResponseReason(int responseReason) {
        List<ActionCodes> filtered = new ArrayList<>();
        for (ActionCodes actionCodes : ActionCodesSingleton.getInstance().getActionCodesList()) {
            if (actionCodes.getCode() == responseReason) {
                filtered.add(actionCodes);
            }
        }
        return filtered;
    }
}
