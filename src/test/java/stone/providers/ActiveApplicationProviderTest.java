/*
 * Runs ActiveApplicationProvider against the local PaymentServer and checks that activation
 * reaches both the in-memory session (Stone's user models) and the saved state that
 * StoneStart.init reloads. Before each test, setUp starts the server, runs AsyncTask bodies on the
 * calling thread and calls StoneStart.init. The run helper creates a provider, applies one action
 * to it and idles the main looper, so results posted there arrive before the assertions. Outcomes
 * are read through getListOfErrors, Stone's user models and a fresh StoneStart.init.
 */
package stone.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

import stone.application.StoneStart;
import stone.application.enums.ErrorsEnum;
import stone.user.UserModel;
import stone.utils.Stone;
import stubs.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class ActiveApplicationProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PaymentServer.start();
        // Background work now runs synchronously inside execute, so the only work left queued is
        // on the main looper, which run flushes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Called before any provider runs; the tests call it again later to reload what activation
        // saved.
        StoneStart.init(context);
    }

    private ActiveApplicationProvider run(java.util.function.Consumer<ActiveApplicationProvider> action) {
        ActiveApplicationProvider provider = new ActiveApplicationProvider(context);
        action.accept(provider);
        // Without idling, onPostExecute and any callbacks would still be queued, and errors or
        // user models would be read too early.
        shadowOf(Looper.getMainLooper()).idle();
        return provider;
    }

    @Test
    public void activateAKnownCodeKeepsTheMerchantInTheSessionAndTheSavedFile() {
        // PaymentServer knows this code and answers with merchant data, whose fields are checked
        // below.
        ActiveApplicationProvider provider = run(p -> p.activate("123456789"));

        assertTrue(provider.getListOfErrors().toString(), provider.getListOfErrors().isEmpty());
        UserModel user = Stone.getUserModel(0);
        assertEquals("Padaria Pao Quente", user.getMerchantName());
        assertEquals("5A1E0000000000000000000000000001", user.getMerchantSak());
        assertEquals("Rua das Flores", user.getMerchantAddress().getStreet());
        assertEquals("RJ", user.getMerchantAddress().getDistric());

        // A second init rereads the saved state; one entry means exactly the activated code was
        // stored, with its document number.
        List<UserModel> reloaded = StoneStart.init(context);
        assertEquals(1, reloaded.size());
        assertEquals("123456789", reloaded.get(0).getStoneCode());
        assertEquals("12345678000190", reloaded.get(0).getMerchantDocumentNumber());
    }

    @Test
    public void activateSeveralCodesKeepsEachMerchant() {
        // The list overload activates both codes in one provider run, and both merchants must
        // survive a reload.
        run(p -> p.activate(Arrays.asList("123456789", "987654321")));

        List<UserModel> reloaded = StoneStart.init(context);
        assertEquals(2, reloaded.size());
        assertTrue(hasMerchant(reloaded, "Mercado Bom Preco"));
        assertTrue(hasMerchant(reloaded, "Padaria Pao Quente"));
    }

    @Test
    public void aCodeOfEightCharactersIsRefusedAndNothingIsSaved() {
        // An eight-character code gives INVALID_STONECODE and leaves neither a session user nor
        // saved state.
        ActiveApplicationProvider provider = run(p -> p.activate("12345678"));

        assertTrue(provider.getListOfErrors().contains(ErrorsEnum.INVALID_STONECODE));
        assertFalse(Stone.hasUserModel());
        assertTrue(StoneStart.init(context).isEmpty());
    }

    @Test
    public void anUnknownCodeFailsAndNothingIsSaved() {
        // This code has the accepted length but the server does not know it; only a non-empty
        // error list is required, not a specific error.
        ActiveApplicationProvider provider = run(p -> p.activate("111111111"));

        assertFalse(provider.getListOfErrors().isEmpty());
        assertFalse(Stone.hasUserModel());
        assertTrue(StoneStart.init(context).isEmpty());
    }

    @Test
    public void deactivateOneCodeKeepsTheOthers() {
        run(p -> p.activate(Arrays.asList("123456789", "987654321")));

        // Deactivating one code from a separate provider leaves only the other code saved.
        ActiveApplicationProvider provider = run(p -> p.deactivate("123456789"));

        assertTrue(provider.getListOfErrors().isEmpty());
        List<UserModel> reloaded = StoneStart.init(context);
        assertEquals(1, reloaded.size());
        assertEquals("987654321", reloaded.get(0).getStoneCode());
    }

    @Test
    public void deactivateAllForgetsTheActivation() {
        run(p -> p.activate("123456789"));

        // The no-argument deactivate, used as a method reference, clears every activation.
        run(ActiveApplicationProvider::deactivate);

        assertTrue(StoneStart.init(context).isEmpty());
    }

    /**
     * Linear scan; equals is called on name, so a merchant with a null name simply does not match.
     */
    private static boolean hasMerchant(List<UserModel> users, String name) {
        for (UserModel user : users) {
            if (name.equals(user.getMerchantName())) {
                return true;
            }
        }
        return false;
    }
}
