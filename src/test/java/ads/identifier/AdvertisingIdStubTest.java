/*
 * Robolectric test of AdvertisingIdStub.asInterface. A local stub comes back as itself, null gives
 * null, and a plain Binder is wrapped in a proxy whose calls become transactions. Remote plays the
 * other side: it records each transaction code and replies by code, so the test can check the
 * proxy's return values and the order of codes. A failing Remote checks that an exception written
 * into the reply is thrown again by the proxy.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdStubTest {
    /**
     * Interface token the proxy must write first, since enforceInterface in Remote fails any
     * transaction without it.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    static final class Local extends AdvertisingIdStub {
        @Override public String getId() { return "local"; }
        @Override public boolean isLimitAdTrackingEnabled() { return false; }
        @Override public boolean setLimitAdTracking(boolean limited) { return false; }
    }

    /** A binder of another process: answers each call code, or fails every call. */
    static final class Remote extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final boolean failing;

        Remote(boolean failing) {
            this.failing = failing;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            codes.add(code);
            if (failing) {
                // The exception is written into the reply instead of thrown, because a binder
                // reply carries it back to the caller.
                reply.writeException(new SecurityException("denied"));
                return true;
            }
            reply.writeNoException();
            // Code 1 answers with a string, code 2 echoes the int it was sent, and any other code
            // answers 1.
            if (code == 1) reply.writeString("ad-id"); else reply.writeInt(code == 2 ? data.readInt() : 1);
            return true;
        }
    }

    @Test
    public void localServiceOrProxy() throws Exception {
        Local local = new Local();
        // A Binder that already is an AdvertisingIdStub is expected back unchanged, with no proxy.
        assertSame(local, AdvertisingIdStub.asInterface(local));
        assertNull(AdvertisingIdStub.asInterface(null));

        Remote remote = new Remote(false);
        AdvertisingIdService proxy = AdvertisingIdStub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        assertEquals("ad-id", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        // setLimitAdTracking goes out as code 2 with the flag as an int. Remote echoes 1 for true
        // and 0 for false, and the proxy reads that back as the boolean.
        assertTrue(proxy.setLimitAdTracking(true));
        assertFalse(proxy.setLimitAdTracking(false));
        // getId sent code 1 and isLimitAdTrackingEnabled sent code 6, followed by the two code-2
        // calls, in call order.
        assertEquals(List.of(1, 6, 2, 2), remote.codes);

        AdvertisingIdService failing = AdvertisingIdStub.asInterface(new Remote(true));
        // The proxy rethrows the SecurityException that was written into the reply.
        assertThrows(SecurityException.class, failing::getId);
    }
}
