/*
 * Runs StoneStart.init against the Robolectric application context. The first test covers the case
 * where no merchants are cached; the second saves a merchant through ApplicationCache and checks
 * that init reads it back into the session.
 */
package stone.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stone.cache.ApplicationCache;
import stone.user.UserModel;
import stone.utils.Stone;

@RunWith(RobolectricTestRunner.class)
public class StoneStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initWithoutActivationGivesAnEmptySession() {
        // Nothing was saved before this call, so init must give an empty list and not null.
        List<UserModel> users = StoneStart.init(context);

        assertTrue(users.isEmpty());
        // assertSame rather than assertEquals: the session must hold the very list init returned,
        // since providers change that list in place.
        assertSame(users, Stone.sessionApplication.getUserModelList());
    }

    @Test
    public void initLoadsTheMerchantsSavedBefore() {
        UserModel user = new UserModel();
        user.setStoneCode("123456789");
        user.setMerchantName("Loja");
        // Sets a nested address field so the check covers objects inside the merchant, not only
        // top-level strings.
        user.getMerchantAddress().setCity("Rio");
        List<UserModel> saved = new ArrayList<>();
        saved.add(user);
        // Saved through the same cache class that init reads, so the encrypted JSON goes out and
        // back.
        new ApplicationCache(context).saveObjectEncryptedJSON(saved);

        List<UserModel> users = StoneStart.init(context);

        assertEquals(1, users.size());
        // Read through Stone's accessor to show that the loaded list became the session.
        assertEquals("123456789", Stone.getUserModel(0).getStoneCode());
        assertEquals("Loja", users.get(0).getMerchantName());
        assertEquals("Rio", users.get(0).getMerchantAddress().getCity());
    }
}
