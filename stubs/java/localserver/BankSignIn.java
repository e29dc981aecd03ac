// Stand-in for the bank's sign-in (Sberbank ID, an outside sign-in service the app cannot reach from here): its
// authorize page and the code exchange behind it. authorize(url, person) is what the page does once the person
// signs in at the bank: for an authorize URL (client_id, redirect_uri, state, code_challenge with method S256) it
// issues a one-time code and gives the redirect the app gets back (redirect_uri?code=...&state=...). The account
// stand-in redeems a code (redeem) when the app trades it for a task id: the redirect and the PKCE verifier must
// match what the authorize request carried; a code is good once.
package localserver;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BankSignIn {
    /** A code the page issued: who signed in, and what the authorize request carried. */
    private static final class Code {
        final String person;
        final String clientId;
        final String redirectUri;
        final String challenge;

        Code(String person, String clientId, String redirectUri, String challenge) {
            this.person = person;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
        }
    }

    private static final Map<String, Code> codes = new ConcurrentHashMap<>();
    private static final AtomicInteger issued = new AtomicInteger();

    private BankSignIn() {
    }

    /** The person signed in at the bank's authorize page: the redirect to the app, with a code and the state. */
    public static String authorize(String authorizeUrl, String person) {
        Map<String, String> query = new HashMap<>();
        for (String pair : URI.create(authorizeUrl).getRawQuery().split("&")) {
            int equals = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        if (!"code".equals(query.get("response_type")) || !"S256".equals(query.get("code_challenge_method"))) {
            return query.get("redirect_uri") + "?error=invalid_request&state=" + encode(query.get("state"));
        }
        String code = "bank-code-" + issued.incrementAndGet();
        codes.put(code, new Code(person, query.get("client_id"), query.get("redirect_uri"), query.get("code_challenge")));
        return query.get("redirect_uri") + "?code=" + code + "&state=" + encode(query.get("state"));
    }

    /** The person a code signed in, once, when the redirect and the verifier match its authorize request; else null. */
    public static String redeem(String code, String clientId, String redirectUri, String codeVerifier) {
        Code issuedCode = code == null ? null : codes.remove(code);
        if (issuedCode == null || !issuedCode.redirectUri.equals(redirectUri)
                || !String.valueOf(issuedCode.clientId).equals(clientId)
                || codeVerifier == null || !issuedCode.challenge.equals(s256(codeVerifier))) {
            return null;
        }
        return issuedCode.person;
    }

    /** PKCE's S256: the verifier's SHA-256, base64url without padding. */
    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
