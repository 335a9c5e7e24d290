/*
 * A FirebaseUser that holds a signed-in account's provider entries, cn account data, metadata and
 * phone second factors, and can be written to a SafeParcel and rebuilt from one. The public
 * constructor and k0 fill the provider lists and pick a primary entry, which the profile getters
 * delegate to. Tenant and anonymity are worked out by parsing accountInfo.b0() with
 * TokenClaimsParser. SessionUserCreator uses the package-private constructor to restore the fields
 * that writeToParcel writes as ids 1 to 12.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.cn;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SessionUser extends FirebaseUser {
    /**
     * Rebuilds instances from the field layout that writeToParcel produces.
     */
    public static final Parcelable.Creator<SessionUser> CREATOR = new SessionUserCreator();
    
    /**
     * Set through p0. getTenantId and isAnonymous check it for null, but m0 and n0 read it
     * directly, so p0 must run before those two are called.
     */
    private cn accountInfo;
    /**
     * Holds the entry whose provider id is "firebase", or the first entry when there is none.
     * getProviderId, getDisplayName, getEmail, getUid and isEmailVerified all delegate to it, so
     * it must be set before any of them is called.
     */
    private ProviderUserInfo primaryInfo;
    private final String appName;
    private String userClassName;
    /**
     * Holds every entry, the primary one included, while providerIds holds only the ids that are
     * not "firebase".
     */
    private List<ProviderUserInfo> providerInfos;
    private List<String> providerIds;
    private String version;
    /**
     * A Boolean so that null can mean "not yet computed"; isAnonymous fills it in.
     */
    private Boolean anonymous;
    private UserMetadata metadata;
    private boolean newUser;
    private AdditionalUserInfo additionalUserInfo;
    private UserInfoList userInfoList;
    
    /**
     * Stores each value as given, without re-deriving primaryInfo or providerIds, so the values
     * passed in must already agree with each other.
     */
    SessionUser(cn accountInfo,
                ProviderUserInfo primaryInfo,
                String appName,
                String userClassName,
                List<ProviderUserInfo> providerInfos,
                List<String> providerIds,
                String version,
                Boolean anonymous,
                UserMetadata metadata,
                boolean newUser,
                AdditionalUserInfo additionalUserInfo,
                UserInfoList userInfoList) {
        
        this.accountInfo = accountInfo;
        this.primaryInfo = primaryInfo;
        this.appName = appName;
        this.userClassName = userClassName;
        this.providerInfos = providerInfos;
        this.providerIds = providerIds;
        this.version = version;
        this.anonymous = anonymous;
        this.metadata = metadata;
        this.newUser = newUser;
        this.additionalUserInfo = additionalUserInfo;
        this.userInfoList = userInfoList;
    }
    
    /**
     * Keeps only the app's name, which i0 uses to look the app up again later. k0 then fills the
     * provider fields, so the list must hold at least one entry for the index-0 fallback.
     */
    public SessionUser(FirebaseApp app, List<? extends UserInfo> providerInfos) {
        Preconditions.checkNotNull(app);
        this.appName = app.getName();
        this.userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        k0(providerInfos);
    }
    
    @Override
    public final String getProviderId() {
        return primaryInfo.getProviderId();
    }
    
    @Override
    public final String getDisplayName() {
        return primaryInfo.getDisplayName();
    }
    
    @Override
    public final String getEmail() {
        return primaryInfo.getEmail();
    }
    
    @Override
    public final MultiFactor getMultiFactor() {
        // Each call returns a new SessionUserFactors view over this user.
        return new SessionUserFactors(this);
    }
    
    @Override
    public final List<? extends UserInfo> getProviderData() {
        return providerInfos;
    }
    
    @Override
    public final String getTenantId() {
        if (accountInfo == null || accountInfo.b0() == null)
            return null;
        
        // The token is parsed again on every call. The tenant comes from the nested "firebase"
        // claim map, so a token without that map, or without a "tenant" key in it, yields null.
        Map<String, Object> claims = TokenClaimsParser.parse(accountInfo.b0()).getClaims();
        
        Map<String, Object> firebase = (Map<String, Object>) claims.get("firebase");
        return firebase == null ? null : (String) firebase.get("tenant");
    }
    
    @Override
    public final String getUid() {
        return primaryInfo.getUid();
    }
    
    @Override
    public final boolean isAnonymous() {
        
        // Re-evaluated unless already known to be non-anonymous.
        if (anonymous == null || anonymous) {
            // With no account data the sign-in provider is taken as an empty string, which counts
            // as not custom.
            String signInProvider = accountInfo != null
                ? TokenClaimsParser.parse(accountInfo.b0()).getSignInProvider()
                : "";
            
            // A user is anonymous when it has at most one provider entry and a sign-in provider
            // other than "custom". For example, one entry with provider "anonymous" gives true,
            // and two entries give false. Once the result is false it is never recomputed.
            anonymous = providerInfos.size() <= 1 && (signInProvider == null || !signInProvider.equals("custom"));
        }
        
        return anonymous;
    }
    
    @Override
    public final boolean isEmailVerified() {
        return primaryInfo.isEmailVerified();
    }
    
    @Override
    public final FirebaseApp i0() {
        // The app is looked up by its stored name on every call, so an app with that name must
        // still be registered.
        return FirebaseApp.getInstance(appName);
    }
    
    /**
     * Forces the cached flag to false, which isAnonymous then keeps for good.
     */
    @Override
    public final FirebaseUser j0() {
        markNonAnonymous();
        return this;
    }
    
    @Override
    public final FirebaseUser k0(List<? extends UserInfo> providerInfos) {
        
        Preconditions.checkNotNull(providerInfos);
        // Both lists are replaced rather than appended to. Each element is cast to
        // ProviderUserInfo, so every entry must be of that type. primaryInfo is not cleared first,
        // so if the new list has no "firebase" entry, an earlier primary is kept instead of
        // falling back to index 0.
        this.providerInfos = new ArrayList<ProviderUserInfo>(providerInfos.size());
        this.providerIds = new ArrayList<String>(providerInfos.size());
        
        for (int i = 0; i < providerInfos.size(); i++) {
            UserInfo userInfo = providerInfos.get(i);
            
            // A "firebase" entry becomes primaryInfo and stays out of providerIds; if there are
            // several, the last one wins. For example, [firebase, google.com, password] gives
            // three providerInfos and providerIds [google.com, password].
            if (userInfo.getProviderId().equals("firebase"))
                this.primaryInfo = (ProviderUserInfo) userInfo;
            else
                this.providerIds.add(userInfo.getProviderId());
            
            this.providerInfos.add((ProviderUserInfo) userInfo);
        }
        
        // Fall back to the first provider entry as the primary info.
        if (primaryInfo == null)
            primaryInfo = this.providerInfos.get(0);
        
        return this;
    }
    
    @Override
    public final cn l0() {
        return accountInfo;
    }
    
    @Override
    public final String m0() {
        return accountInfo.b0();
    }
    
    @Override
    public final String n0() {
        return accountInfo.e0();
    }
    
    @Override
    public final List<String> o0() {
        return providerIds;
    }
    
    @Override
    public final void p0(cn accountInfo) {
        // Rejects null, which keeps the non-null assumption that m0 and n0 rely on.
        this.accountInfo = Preconditions.checkNotNull(accountInfo);
    }
    
    /**
     * Keeps only PhoneMultiFactorInfo entries; null or empty input clears the list to null rather than an empty
     * list.
     */
    @Override
    public final void q0(List<MultiFactorInfo> userInfoList) {
        UserInfoList list = null;
        
        if (userInfoList != null && !userInfoList.isEmpty()) {
            List<PhoneMultiFactorInfo> userInfos = new ArrayList<>();
            
            for (MultiFactorInfo infoList : userInfoList) {
                // Factors of any other kind are dropped without notice, so a non-empty list with
                // no phone entries yields an empty UserInfoList, not null.
                if (infoList instanceof PhoneMultiFactorInfo)
                    userInfos.add(((PhoneMultiFactorInfo) infoList));
            }
            
            list = new UserInfoList(userInfos);
        }
        
        this.userInfoList = list;
    }
    
    public final FirebaseUserMetadata getMetadata() {
        return metadata;
    }
    
    public final AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
    
    public final SessionUser setVersion(String version) {
        this.version = version;
        return this;
    }
    
    public final SessionUser markNonAnonymous() {
        this.anonymous = false;
        return this;
    }
    
    public final List<MultiFactorInfo> getUserInfos() {
        // Returns a new list on each call, which is empty when no factors were stored.
        return userInfoList != null ? userInfoList.getUserInfos() : new ArrayList<>();
    }
    
    public final List<ProviderUserInfo> getProviderInfos() {
        return providerInfos;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 12 must match the cases in SessionUserCreator. Because every call passes
        // false, null values are left out of the parcel and the reader keeps its defaults for
        // them.
        int startObjectHeaderPos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, accountInfo, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, primaryInfo, flags, false);
        SafeParcelWriter.writeString(parcel, 3, appName, false);
        SafeParcelWriter.writeString(parcel, 4, userClassName, false);
        SafeParcelWriter.writeTypedList(parcel, 5, providerInfos, false);
        SafeParcelWriter.writeStringList(parcel, 6, providerIds, false);
        SafeParcelWriter.writeString(parcel, 7, version, false);
        // Writes the result of isAnonymous() rather than the raw field. This resolves and caches
        // the flag first, and parses the token when accountInfo is set.
        SafeParcelWriter.writeBooleanObject(parcel, 8, isAnonymous(), false);
        SafeParcelWriter.writeParcelable(parcel, 9, metadata, flags, false);
        // newUser is a primitive, so it is always written, even when false.
        SafeParcelWriter.writeBoolean(parcel, 10, newUser);
        SafeParcelWriter.writeParcelable(parcel, 11, additionalUserInfo, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, userInfoList, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, startObjectHeaderPos);
    }
    
    public final void setAdditionalUserInfo(AdditionalUserInfo additionalUserInfo) {
        this.additionalUserInfo = additionalUserInfo;
    }
    
    public final void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
    
    public final void setMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }
    
    public final boolean isNewUser() {
        return newUser;
    }
}
