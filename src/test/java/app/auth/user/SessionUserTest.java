/*
 * Exercises SessionUser and ProviderUtils through three helpers: signUp obtains a SessionUser
 * through FirebaseAuth, single builds one directly with a chosen token, and bytes turns any
 * Parcelable into comparable marshalled bytes. The parcel test writes a user, reads it back
 * through CREATOR and writes it again, expecting identical bytes and matching accessors. The other
 * tests trace how token claims decide isAnonymous and getTenantId, and which multi-factor entries
 * toUserInfoList keeps.
 */
package app.auth.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.cn;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.MultiFactorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionUserTest {

    /**
     * The cast holds only if FirebaseAuth here returns SessionUser instances; any other user class
     * fails with ClassCastException.
     */
    private static SessionUser signUp(String email) {
        return (SessionUser) FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "pw1234").getResult().getUser();
    }

    private static SessionUser single(String token) {
        SessionUser user = new SessionUser(FirebaseApp.getInstance(), List.of(new ProviderUserInfo("firebase", "u1", "Ann", "a@x.io", true)));
        // A null token skips the p0 call entirely, which gives the no-token case that
        // anonymityAndTenant checks first.
        if (token != null) user.p0(new cn(token, "refresh"));
        return user;
    }

    /**
     * Joins three dot-separated parts: unpadded URL-safe Base64 of a fixed header, the same
     * encoding of the given claims JSON, and the literal sig.
     */
    private static String jwt(String claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /** The bytes an object writes to a parcel: equal bytes mean equal fields. */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] out = parcel.marshall();
        parcel.recycle();
        return out;
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        SessionUser user = signUp("p@x.io");
        user.q0(List.<MultiFactorInfo>of(new PhoneMultiFactorInfo("f1", "Phone", 5, "+15550100")));
        Parcel first = Parcel.obtain();
        user.writeToParcel(first, 0);
        // Writing leaves the data position at the end, so it is rewound to 0 before CREATOR reads.
        first.setDataPosition(0);
        SessionUser back = SessionUser.CREATOR.createFromParcel(first);
        Parcel second = Parcel.obtain();
        back.writeToParcel(second, 0);
        // Byte equality across a write, a read and a second write shows that every field written
        // is also read back, in the same order.
        assertArrayEquals(first.marshall(), second.marshall());

        assertEquals(user.getUid(), back.getUid());
        assertEquals("p@x.io", back.getEmail());
        assertFalse(back.isAnonymous());
        assertEquals(user.m0(), back.m0());
        assertEquals(user.n0(), back.n0());
        assertEquals(List.of("password"), back.o0());
        assertEquals(2, back.getProviderInfos().size());
        assertEquals(((UserMetadata) user.getMetadata()).toJson().toString(), ((UserMetadata) back.getMetadata()).toJson().toString());
        assertArrayEquals(bytes(new AdditionalUserInfo("password", true)), bytes(back.getAdditionalUserInfo()));
        assertTrue(back.isNewUser());
        assertArrayEquals(bytes(new PhoneMultiFactorInfo("f1", "Phone", 5, "+15550100")), bytes((PhoneMultiFactorInfo) back.getUserInfos().get(0)));
        assertEquals(FirebaseApp.getInstance(), back.i0());
    }

    @Test
    public void anonymityAndTenant() {
        assertTrue(FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().isAnonymous());
        SessionUser noToken = single(null);
        assertTrue(noToken.isAnonymous());
        assertNull(noToken.getTenantId());
        // Claims with sign_in_provider custom and tenant t-1 make the user non-anonymous and
        // expose t-1 as the tenant.
        SessionUser custom = single(jwt("{\"firebase\":{\"sign_in_provider\":\"custom\",\"tenant\":\"t-1\"}}"));
        assertFalse(custom.isAnonymous());
        assertEquals("t-1", custom.getTenantId());
        // A string without the three-part shape gives the same results as no token: anonymous,
        // with no tenant.
        SessionUser unreadable = single("not-a-jwt");
        assertTrue(unreadable.isAnonymous());
        assertNull(unreadable.getTenantId());

        SessionUser email = signUp("a@x.io");
        assertFalse(email.isAnonymous());
        // After k0 receives a different provider entry, isAnonymous still reports false for the
        // email user.
        email.k0(List.of(new ProviderUserInfo("firebase", "u2", null, "a@x.io", false)));
        assertFalse(email.isAnonymous());
    }

    @Test
    public void toUserInfoListDropsEntriesWithoutPhone() {
        // The four inputs cover a full phone entry, an empty phone string, a null element and a
        // null phone; only the first survives, with every field equal in bytes to the matching
        // PhoneMultiFactorInfo.
        List<gn> in = Arrays.asList(new gn("e1", "Phone", 5, "+15550100"), new gn("e2", "Totp", 6, ""), null, new gn("e3", null, 7, null));
        List<MultiFactorInfo> out = ProviderUtils.toUserInfoList(in);
        assertEquals(1, out.size());
        PhoneMultiFactorInfo info = (PhoneMultiFactorInfo) out.get(0);
        assertArrayEquals(bytes(new PhoneMultiFactorInfo("e1", "Phone", 5, "+15550100")), bytes(info));
        // A null list gives an empty list rather than null.
        assertTrue(ProviderUtils.toUserInfoList(null).isEmpty());
    }
}
