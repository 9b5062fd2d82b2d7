/*
 * Robolectric checks of the premium dialog's key check over real HTTP: a blank key, a server that
 * refuses the key, and a port with nothing listening. Every case must leave the dialog open and
 * the user free.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
import licenseserver.LicenseServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the premium dialog's key goes to the licence server (the refusing stand-in) and its answer shows. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the URL property and the cached Retrofit keeps one test's server address from
        // leaking into the next.
        if (server != null) server.stop(0);
        System.clearProperty("license.server.url");
        ApiClientHolder.retrofit = null;
    }

    /** Opens the premium dialog from the menu, types the key, presses Doğrula and waits up to 5 s for a toast. */
    private String verify(int port, String key) throws Exception {
        System.setProperty("license.server.url", "http://127.0.0.1:" + port + "/");
        // Dropped after the property is set, so the client is rebuilt against this port.
        ApiClientHolder.retrofit = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device always has an id; Robolectric's starts empty.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        shadowOf(activity).clickMenuItem(R.id.action_premium);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(key);
        // Child 1 of the form is the check button; the key went into child 0.
        form.getChildAt(1).performClick();
        // The answer comes back asynchronously, so the loop alternately runs posted main-thread
        // work and sleeps until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(dialog.isShowing());
        assertFalse(utils.ActivityUtils.isPremium(activity));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyKeyAsksForOneAndSendsNothing() throws Exception {
        assertEquals("Lütfen bir anahtar girin", verify(1, "   "));
        // A blank key is refused before any request, so the Retrofit client is never built.
        assertNull(ApiClientHolder.retrofit);
    }

    @Test
    public void standInRefusesTheKeyAndTheUserStaysFree() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        server = LicenseServer.start(0);
        assertEquals("Lisans anahtarı geçersiz", verify(server.getAddress().getPort(), "ABCD-1234"));
    }

    @Test
    public void noServerAnsweringGivesTheConnectionMessage() throws Exception {
        int port;
        // The socket only reserves a free port number and closes at once. Connecting to that port
        // then fails, and onFailure shows its message.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertTrue(verify(port, "ABCD-1234").startsWith("Sunucuya bağlanılamadı"));
    }
}
