/*
 * Decodes the middle part of a dot-separated ID token into a map of claims. Nested JSON objects
 * become nested maps, and any failure gives an empty map rather than an exception.
 */
package app.auth.user;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the claims of a JWT ID token (header.claims.signature, base64url). A missing or unreadable
 * token gives no claims.
 */
public final class TokenClaimsParser {

    private final Map<String, Object> claims;

    private TokenClaimsParser(Map<String, Object> claims) {
        this.claims = claims;
    }

    public static TokenClaimsParser parse(String token) {
        if (TextUtils.isEmpty(token))
            return new TokenClaimsParser(new HashMap<>());

        // The limit -1 keeps empty trailing parts; "h.c" and "h.c.s" both put the claims at index
        // 1, while a token without a dot gives a single part.
        String[] parts = token.split("\\.", -1);
        if (parts.length < 2)
            return new TokenClaimsParser(new HashMap<>());

        try {
            // Bad base64 throws IllegalArgumentException and text that is not a JSON object throws
            // JSONException; both end in the empty claims below.
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new TokenClaimsParser(toMap(new JSONObject(new String(json, StandardCharsets.UTF_8))));
        } catch (IllegalArgumentException | JSONException e) {
            return new TokenClaimsParser(new HashMap<>());
        }
    }

    /** Nested objects become nested maps. */
    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject)
                value = toMap((JSONObject) value);
            else if (value == JSONObject.NULL)
                value = null;
            map.put(key, value);
        }
        return map;
    }

    public final Map<String, Object> getClaims() {
        return claims;
    }

    /** The firebase.sign_in_provider claim, or null. */
    public final String getSignInProvider() {
        Map<String, Object> firebase = (Map<String, Object>) claims.get("firebase");
        return firebase == null ? null : (String) firebase.get("sign_in_provider");
    }
}
