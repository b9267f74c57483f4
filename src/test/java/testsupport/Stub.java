package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: the stub server on a free port, pointed at by the app's one setting, and a wait that runs the main looper. */
public final class Stub {

    private static StubServer server;

    private Stub() {
    }

    public static synchronized String server() {
        // One server serves the whole JVM. Later calls reuse it and return the same address.
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        // The property is set again on every call, including when the server is reused.
        System.setProperty("app.server", server.url());
        return server.url();
    }

    /** The old version's login code the server last sent to this phone. */
    public static String smsCode(String tel) {
        return server.smsCode(tel);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void until(BooleanSupplier condition) {
        // Fails after 15 s. The condition is checked after each idle, so results posted to the
        // main looper are seen.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The 20 ms sleep gives the server and network threads time to deliver answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending network answers land: runs the looper for a while. */
    public static void settle() {
        // There is no condition, so this always takes the full 1.5 s.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
