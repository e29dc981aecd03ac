// Stand-in for the account library's backend (a sign-in service, not reachable from here): a local HTTPS server on
// 127.0.0.2 for the login by login and password (GET /1/bundle/suggest/mobile_language/, POST /2/bundle/mobile/start/,
// POST /1/bundle/mobile/auth/password/, with its captcha at GET /captcha/<track id>.png and its one-time code at
// POST /1/bundle/mobile/auth/rfc_otp/ when an account asks for them), POST /1/token (grant_type=x-token,
// sessionid with the Session_id cookie or the sessionid parameter of a web session opened for an account,
// authorization_code with a code it issued, or device_code), GET /1/bundle/account/short_info/,
// POST /1/revoke_token, POST /1/bundle/auth/oauth/code_for_am/ (a one-time code for a master token, kept by its
// account until used or expired), POST /1/bundle/auth/x_token/ (a web session track for a master token and a return
// url) and POST /1/bundle/auth/password/multi_step/magic_link/commit/ (an account confirms with its master token a
// sign-in another device started in a track, with the track's secret). With the master token as
// Ya-Consumer-Authorization: the person profile (GET /1/bundle/account/, POST /1/bundle/track/init/ then
// POST /1/bundle/account/person/) and the avatar (POST /2/change_avatar/, a multipart upload of an image; the user
// info's avatar_url then names it). It keeps the accounts a run adds (uid, login, password, master token, user info,
// whose names and birthday are the person's), the login tracks it starts and the client tokens it issues; a revoked
// or unknown token gets invalid_grant (or oauth_token.invalid). The device code sign-in: POST /1/device/code/ issues
// a device code and its user code, POST /1/device/authorize/submit/ and /commit/ let an account accept the user
// code, and /1/token's device_code grant then gives that account's master token (authorization_pending before).
// POST /1/bundle/auth/x_token/prepare/ lets an account authorize a track another device opened;
// GET /1/yandex_login/info (a client token's account) and GET /1/user_info/anonymized (a master token's account,
// pseudonymous per client) give the user info as a JWT signed with the server's key; POST /1/bind_yandex_by_token
// links the account of one master token to another's. With the master token as Ya-Consumer-Authorization,
// POST /1/bundle/push/subscribe/ keeps the push token (device_token) a device (device_id) subscribes the account's
// sign-in pushes with, and DELETE /1/bundle/push/unsubscribe/ drops it. GET /1/bundle/experiments/by_device_id/
// gives a device the experiments a run sets (each a test id and its flags), or only those its test_ids name.
// Phones: an account may have one (a phone-only account has no password and signs in by SMS: the login start finds
// it by its number and offers sms_code); POST /1/bundle/phone/confirm[_tracked_secure]/submit/ texts a new code to
// the number given or to the track's account's phone (a run reads it with getSmsCode), .../commit/ checks it
// (code.invalid), and POST /1/bundle/mobile/auth/sms_code/ signs in the track's account once its phone is confirmed.
// GET /1/suggest/country/ names the country; POST /1/track/ opens a track. With the master token as
// Ya-Consumer-Authorization, POST /2/bundle/phone/bind_simple_or_confirm_bound/submit/ texts a code to the number to
// bind to the account (number.empty without one) and .../commit/ binds it when the code is right.
// The registration's name step: POST /1/suggest/login/ suggests free logins made of the login and name given. For a
// track whose phone a code confirmed, POST /1/bundle/mobile/restore_login/ suggests the accounts on that phone and the
// registrations allowed (portal, and neo-phonish when asked), POST /1/bundle/mobile/register/neophonish makes a new
// account on the phone with the name given and signs it in, and POST /1/bundle/mobile/auth/after_login_restore/ signs
// in the suggested account (uid) on it.
// The mail sign-in of another service's mailbox: POST /1/external_auth_by_password (an address and password alone) asks
// for the servers' settings with its domain's guess (imap.<domain>:993, smtp.<domain>:465), and
// POST /1/external_auth_by_password_ex checks the IMAP, then the SMTP host, port, SSL, login and password against the
// mailbox a run set up (addMailbox), answering the mailbox's account's master token or the first part that is
// missing (incomplete_params) or wrong (connect_failed, login_failed).
// The frontend's social sign-in page, GET /auth/social/start (provider, retpath), signs in at the provider the account a
// run gave the person there (addSocialAccount): it opens a web session for it and sends the page back to the retpath
// with its Session_id cookie, which /1/token's sessionid grant trades for the master token, and the sign-in's task
// (task_id, a track the account authorized, which a mail service's sign-in exchanges as below). POST
// /1/social_token_to_task_id/ trades what an outside provider's sign-in gave the app (for the bank: a base64url JSON
// with its authorization code, redirect and PKCE verifier, which BankSignIn redeems) for a task id.
// POST /1/bundle/mobile/validate/phone_number/ puts a number typed for registration in international form (at least
// 10 digits). POST /1/bundle/mobile/register/phonish makes (the first time) and signs in the phonish account of the phone a
// track's code confirmed.
// POST /1/bundle/auth/forward_by_track/exchange hands a device, once, the master token of the account that
// authorized the track (authorizeTrack, as the web page another device opened does); track.not_found for a track no
// account authorized, track.invalid_state for one already exchanged.
// Registration: POST /1/bundle/validate/login/ tells a free login from a taken one (validation error
// login.notavailable), POST /1/suggest/login/ suggests free logins from the login and names sent, and
// POST /1/bundle/mobile/register/ creates the account (login, password, names, and the phone the track's SMS code
// confirmed), which then signs in with that login and password. Social registration: POST /1/bundle/complete/submit/
// (the master token as Ya-Consumer-Authorization) opens a track for a social account with its person's names and the
// state complete_social_with_login (none for an account that has a login), and
// POST /1/bundle/complete/commit_social_with_login/ gives it, on the phone the track's code confirmed, the login,
// password and names sent: it becomes a portal account.
// Lite accounts: POST /1/bundle/mobile/magic_link/send/ mails the login of a track started for an unknown login the
// link that confirms it (email.invalid for a login that is no e-mail address), a run opens it with openMagicLink,
// POST /1/bundle/mobile/magic_link/status/ tells whether it was opened and that the account needs a name (a password
// is optional), and POST /1/bundle/mobile/register/lite/ then creates the lite account with the name and signs it in.
// The auth SDK's consent: a run registers an app's OAuth client (addClient: its title and the scopes it may ask for,
// each "code=title", grouped by the code's part before ':'). POST /3/authorize/submit (the master token as
// Ya-Consumer-Authorization, client_id, requested_scopes) opens a consent request and tells which of the scopes the
// account granted the client before and which it is asked for (user confirmation required while any is new);
// POST /2/authorize/commit (request_id) grants them and gives the client a token for the account (request.not_found
// for an unknown or used request).
// The social binding's broker page, GET /broker2/start with yandex_token (a master token), provider and retpath, binds
// the provider to the token's account (getBoundProviders) and goes back to the retpath with status=ok (status=error
// for an unknown token).
// The smart-TV page, GET /auth/smarttv (retpath): opens a track and shows its QR code (a redirect to the page with
// its track_id); once an account authorized the track (as a phone does), the page with the track_id opens that
// account's web session and goes back to the retpath with its Session_id.
// The library's URLs stay as they are:
// -Djdk.net.hosts.file=stubs/hosts points its production host at this address through the app's Dns, and
// -Djavax.net.ssl.trustStore trusts the key.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class AccountServer implements Closeable {
    /** One account the server knows: its login, password, master token and the user info short_info gives. */
    private static class Account {
        final long uid;
        final String login;
        final String password;
        final String masterToken;
        volatile JSONObject userInfo;
        /** The answer of the captcha the password step asks for first, or null. */
        volatile String captchaAnswer;
        /** The one-time code the password step asks for after the password, or null. */
        volatile String oneTimeCode;
        /** The authorization codes issued for the account and not used yet, with when each expires (ms). */
        final Map<String, Long> codes = new ConcurrentHashMap<>();
        /** The person's gender as the profile update sent it ("m", "f", "u"), or null. */
        volatile String gender;
        /** The account's phone number, digits only, or null. */
        volatile String phone;

        Account(long uid, String login, String password, String masterToken, JSONObject userInfo) {
            this.uid = uid;
            this.login = login;
            this.password = password;
            this.masterToken = masterToken;
            this.userInfo = userInfo;
        }
    }

    /** A device code issued to a client, and the account that accepted its user code (null until then). */
    private static class DeviceCode {
        final String clientId;
        final boolean clientBound;
        final String userCode;
        volatile Account account;

        DeviceCode(String clientId, boolean clientBound, String userCode) {
            this.clientId = clientId;
            this.clientBound = clientBound;
            this.userCode = userCode;
        }
    }

    /** How long an authorization code lives, in seconds. */
    private static final int CODE_LIFETIME_SECONDS = 600;

    private final HttpsServer server;
    private final Map<String, Account> masterTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> logins = new ConcurrentHashMap<>();
    /** The login tracks started for known logins, by track id. */
    private final Map<String, Account> tracks = new ConcurrentHashMap<>();
    /** The web sessions opened for accounts (as the restore page does), by Session_id. */
    private final Map<String, Account> webSessions = new ConcurrentHashMap<>();
    /** The device codes issued, by device code. */
    private final Map<String, DeviceCode> deviceCodes = new ConcurrentHashMap<>();
    /** The tracks other devices opened for an account to authorize. */
    private final Set<String> openTracks = ConcurrentHashMap.newKeySet();
    /** The account that authorized each of those tracks, by track id. */
    private final Map<String, Account> authorizedTracks = new ConcurrentHashMap<>();
    /** The account each linked account was bound to, by the linked account's uid. */
    private final Map<Long, Account> linkedTo = new ConcurrentHashMap<>();
    /** The key the server signs its JWTs with (HMAC-SHA256). */
    private final byte[] jwtKey = new byte[32];
    /** The web session tracks opened for master tokens, by track id: uid, retpath and yandexuid. */
    private final Map<String, JSONObject> sessionTracks = new ConcurrentHashMap<>();
    /** The sign-in tracks other devices started, by track id: their secret and, once confirmed, the account. */
    private final Map<String, String> magicLinkSecrets = new ConcurrentHashMap<>();
    private final Map<String, Account> magicLinkAccounts = new ConcurrentHashMap<>();
    /** The tracks a profile update started (/1/bundle/track/init/), by track id. */
    private final Map<String, Account> profileTracks = new ConcurrentHashMap<>();
    /** The experiments a run sets: each one's flags ("name=value"), by test id, in the order set. */
    private final Map<Integer, List<String>> experiments = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The push subscriptions, by uid: the push token of each subscribed device, by device id. */
    private final Map<Long, Map<String, String>> pushSubscriptions = new ConcurrentHashMap<>();
    /** Accounts by their phone's digits. */
    private final Map<String, Account> phones = new ConcurrentHashMap<>();
    /** The last uid given to an account the server made (registration); runs add theirs below it. */
    private final AtomicLong nextUid = new AtomicLong(1000);
    /** The SMS code sent for each track, and the number it was sent to (digits). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsPhones = new ConcurrentHashMap<>();
    /** The last code texted to each number (digits). */
    private final Map<String, String> textedCodes = new ConcurrentHashMap<>();
    /** Tracks whose code was right. */
    private final Set<String> confirmedTracks = ConcurrentHashMap.newKeySet();
    /** The login each login track was started for that no account has (a registration's), by track. */
    private final Map<String, String> unknownLogins = new ConcurrentHashMap<>();
    /** The track of the last magic link mailed to each address, and the tracks whose link was opened. */
    private final Map<String, String> mailedLinks = new ConcurrentHashMap<>();
    private final Set<String> openedLinks = ConcurrentHashMap.newKeySet();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    /** The accounts the person has at social networks, by provider code. */
    private final Map<String, Account> socialAccounts = new ConcurrentHashMap<>();
    /** The task ids issued for outside sign-ins, with whom they signed in ("provider:person"). */
    private final Map<String, String> socialTasks = new ConcurrentHashMap<>();
    /** The apps' OAuth clients, by client id: their title, then each scope they may ask for with its title. */
    private final Map<String, Map<String, String>> clients = new ConcurrentHashMap<>();
    /** The consent requests opened and not committed yet, by request id: the account, the client, the scopes asked. */
    private final Map<String, Object[]> consentRequests = new ConcurrentHashMap<>();
    /** The scopes each account granted each client, by "uid:client id". */
    private final Map<String, Set<String>> grantedScopes = new ConcurrentHashMap<>();
    /** The providers bound to each account by the broker's page, by uid. */
    private final Map<Long, Set<String>> boundProviders = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger issued = new AtomicInteger();

    /** Serves HTTPS on 127.0.0.2:port with the key in a PKCS12 key store. */
    public AccountServer(int port, String keyStorePath, char[] password) throws IOException, GeneralSecurityException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(CourierServer.serverContext(keyStorePath, password)));
        new SecureRandom().nextBytes(jwtKey);
        server.createContext("/", this::handle);
        server.start();
    }

    /** An account: its login and password, the master token a sign-in gets, its user info (short_info's fields). */
    public void addAccount(long uid, String login, String password, String masterToken, JSONObject userInfo) {
        Account account = new Account(uid, login, password, masterToken, userInfo);
        masterTokens.put(masterToken, account);
        logins.put(login, account);
    }

    /** The account the person has at a social network (provider code "vk", "fb"...): no login or password. */
    public void addSocialAccount(String provider, long uid, String masterToken, JSONObject userInfo) {
        Account account = new Account(uid, null, null, masterToken, userInfo);
        masterTokens.put(masterToken, account);
        socialAccounts.put(provider, account);
    }

    /** Whom the outside sign-in a task id was issued for signed in ("provider:person"), or null. */
    public String getSocialTask(String taskId) {
        return socialTasks.get(taskId);
    }

    /** Changes what short_info gives for the account of this master token. */
    public void setUserInfo(String masterToken, JSONObject userInfo) {
        masterTokens.get(masterToken).userInfo = userInfo;
    }

    /** The account's phone: its number finds it at the login start, and its sign-in codes are texted there. */
    public void addPhone(String login, String phone) {
        Account account = logins.get(login);
        account.phone = digits(phone);
        phones.put(account.phone, account);
    }

    /** The last code texted to the number, as the phone would show it, or null. */
    public String getSmsCode(String phone) {
        return textedCodes.get(digits(phone));
    }

    /** The phone bound to the account of the login (digits), or null. */
    public String getPhone(String login) {
        return logins.get(login).phone;
    }

    /** The account's password step asks first for a captcha with this answer. */
    public void askForCaptcha(String login, String answer) {
        logins.get(login).captchaAnswer = answer;
    }

    /** The account's password step asks next for this one-time code. */
    public void askForOneTimeCode(String login, String code) {
        logins.get(login).oneTimeCode = code;
    }

    /** A web session for the account, as its web pages (the password restore page) open one. */
    public void openWebSession(String login, String sessionId) {
        webSessions.put(sessionId, logins.get(login));
    }

    /** A track another device opened, for an account to authorize: its id. */
    public String openTrack() {
        String trackId = "track-" + issued.incrementAndGet();
        openTracks.add(trackId);
        return trackId;
    }

    /** The person opens the magic link last mailed to the address; false when none was. */
    public boolean openMagicLink(String email) {
        String trackId = mailedLinks.get(email);
        return trackId != null && openedLinks.add(trackId);
    }

    /** The uid of the account that authorized the track, or null. */
    public Long getTrackAccount(String trackId) {
        Account account = authorizedTracks.get(trackId);
        return account == null ? null : account.uid;
    }

    /** The uid of the account the account was linked to, or null. */
    public Long getLinkedAccount(long uid) {
        Account account = linkedTo.get(uid);
        return account == null ? null : account.uid;
    }

    /** A sign-in another device started: its track waits for an account to confirm it with this secret. */
    public void openMagicLinkTrack(String trackId, String secret) {
        magicLinkSecrets.put(trackId, secret);
    }

    /** The uid of the account that confirmed the sign-in track, or null while none has. */
    public Long getMagicLinkUid(String trackId) {
        Account account = magicLinkAccounts.get(trackId);
        return account == null ? null : account.uid;
    }

    /** The authorization codes issued for the login's account and not used yet. */
    public Set<String> getCodes(String login) {
        return logins.get(login).codes.keySet();
    }

    /** A web session track as the frontend reads it (uid, retpath, yandexuid), or null for an unknown one. */
    public JSONObject getSessionTrack(String trackId) {
        return sessionTracks.get(trackId);
    }

    /** An experiment every device takes part in: its test id and its flags, each "name=value". */
    public void addExperiment(int testId, String... flags) {
        experiments.put(testId, Arrays.asList(flags));
    }

    /** An app's OAuth client: its title and the scopes it may ask for, each "code=title". */
    public void addClient(String clientId, String title, String... scopes) {
        Map<String, String> client = new LinkedHashMap<>();
        client.put("", title);
        for (String scope : scopes) {
            client.put(scope.substring(0, scope.indexOf('=')), scope.substring(scope.indexOf('=') + 1));
        }
        clients.put(clientId, client);
    }

    /** The providers the broker's page bound to the account (empty when none). */
    public Set<String> getBoundProviders(long uid) {
        return boundProviders.getOrDefault(uid, Set.of());
    }

    /** The push tokens the account's devices subscribed with, by device id (empty when none). */
    public Map<String, String> getPushSubscriptions(long uid) {
        return pushSubscriptions.getOrDefault(uid, Map.of());
    }

    /** The requests the server got, as "METHOD path". */
    public List<String> getRequests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // A multipart body (an upload) is no form: its handler reads the parts.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("multipart/") ? new HashMap<>()
                : parse(new String(body, StandardCharsets.UTF_8));
        try {
            switch (path) {
                case "/1/bundle/suggest/mobile_language/":
                    String language = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("language", "en");
                    reply(exchange, 200, new JSONObject().put("status", "ok").put("language", language));
                    break;
                case "/2/bundle/mobile/start/":
                    start(exchange, form);
                    break;
                case "/1/bundle/mobile/auth/password/":
                    password(exchange, form);
                    break;
                case "/1/bundle/mobile/auth/rfc_otp/":
                    oneTimeCode(exchange, form);
                    break;
                case "/1/token":
                    token(exchange, form);
                    break;
                case "/1/bundle/account/short_info/":
                    shortInfo(exchange);
                    break;
                case "/1/revoke_token":
                    revoke(exchange, form);
                    break;
                case "/1/device/code/":
                    deviceCode(exchange, form);
                    break;
                case "/1/device/authorize/submit/":
                    authorizeDevice(exchange, form, false);
                    break;
                case "/1/device/authorize/commit/":
                    authorizeDevice(exchange, form, true);
                    break;
                case "/1/bundle/auth/x_token/prepare/":
                    prepareTrack(exchange, form);
                    break;
                case "/1/yandex_login/info":
                    loginInfo(exchange);
                    break;
                case "/1/user_info/anonymized":
                    anonymizedUserInfo(exchange);
                    break;
                case "/1/bind_yandex_by_token":
                    bindByToken(exchange, form);
                    break;
                case "/1/bundle/auth/oauth/code_for_am/":
                    codeForAm(exchange);
                    break;
                case "/1/bundle/auth/x_token/":
                    sessionTrack(exchange, form);
                    break;
                case "/1/bundle/auth/password/multi_step/magic_link/commit/":
                    commitMagicLink(exchange, form);
                    break;
                case "/1/bundle/account/":
                    personProfile(exchange);
                    break;
                case "/1/bundle/track/init/":
                    profileTrack(exchange);
                    break;
                case "/1/bundle/account/person/":
                    updatePerson(exchange, form);
                    break;
                case "/2/change_avatar/":
                    changeAvatar(exchange, type, body);
                    break;
                case "/1/bundle/experiments/by_device_id/":
                    experiments(exchange);
                    break;
                case "/1/bundle/push/subscribe/":
                    subscribePush(exchange, form);
                    break;
                case "/1/bundle/push/unsubscribe/":
                    unsubscribePush(exchange, form);
                    break;
                case "/1/suggest/country/":
                    reply(exchange, 200, new JSONObject().put("status", "ok").put("country", new JSONArray().put("ru")));
                    break;
                case "/1/track/":
                    String newTrack = "track-" + issued.incrementAndGet();
                    reply(exchange, 200, new JSONObject().put("status", "ok").put("track_id", newTrack));
                    break;
                case "/1/bundle/phone/confirm/submit/":
                case "/1/bundle/phone/confirm_tracked_secure/submit/":
                    confirmSubmit(exchange, form);
                    break;
                case "/1/bundle/phone/confirm/commit/":
                case "/1/bundle/phone/confirm_tracked_secure/commit/":
                    confirmCommit(exchange, form);
                    break;
                case "/1/bundle/mobile/auth/sms_code/":
                    smsCodeSignIn(exchange, form);
                    break;
                case "/2/bundle/phone/bind_simple_or_confirm_bound/submit/":
                    bindPhoneSubmit(exchange, form);
                    break;
                case "/2/bundle/phone/bind_simple_or_confirm_bound/commit/":
                    bindPhoneCommit(exchange, form);
                    break;
                case "/1/external_auth_by_password":
                    externalAuthByPassword(exchange, form);
                    break;
                case "/1/external_auth_by_password_ex":
                    externalAuthByPasswordEx(exchange, form);
                    break;
                case "/auth/social/start":
                    socialStart(exchange);
                    break;
                case "/broker2/start":
                    brokerBind(exchange);
                    break;
                case "/auth/smarttv":
                    smartTv(exchange);
                    break;
                case "/1/social_token_to_task_id/":
                    socialTaskId(exchange, form);
                    break;
                case "/1/bundle/auth/forward_by_track/exchange":
                    exchangeTrack(exchange, form);
                    break;
                case "/1/bundle/mobile/validate/phone_number/":
                    validatePhoneNumber(exchange, form);
                    break;
                case "/1/bundle/mobile/register/phonish":
                    registerPhonish(exchange, form);
                    break;
                case "/1/bundle/validate/login/":
                    validateLogin(exchange, form);
                    break;
                case "/1/suggest/login/":
                    suggestLogins(exchange, form);
                    break;
                case "/1/bundle/mobile/register/":
                    register(exchange, form);
                    break;
                case "/1/bundle/mobile/restore_login/":
                    accountSuggestions(exchange, form);
                    break;
                case "/1/bundle/mobile/register/neophonish":
                    registerNeoPhonish(exchange, form);
                    break;
                case "/1/bundle/mobile/auth/after_login_restore/":
                    signInSuggested(exchange, form);
                    break;
                case "/1/bundle/complete/submit/":
                    completeSubmit(exchange);
                    break;
                case "/1/bundle/complete/commit_social_with_login/":
                    commitSocialWithLogin(exchange, form);
                    break;
                case "/1/bundle/mobile/magic_link/send/":
                    sendMagicLink(exchange, form);
                    break;
                case "/1/bundle/mobile/magic_link/status/":
                    magicLinkStatus(exchange, form);
                    break;
                case "/1/bundle/mobile/register/lite/":
                    registerLite(exchange, form);
                    break;
                case "/3/authorize/submit":
                    authorizeSubmit(exchange, form, new String(body, StandardCharsets.UTF_8));
                    break;
                case "/2/authorize/commit":
                    authorizeCommit(exchange, form);
                    break;
                default:
                    if (path.startsWith("/captcha/")) {
                        captcha(exchange, path.substring("/captcha/".length()).replace(".png", ""));
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    /**
     * Opens a consent request of the token's account for the client's scopes (all the client's when none is named):
     * the client, the scopes granted before and those asked now, and whether the user has to confirm them.
     */
    private void authorizeSubmit(HttpExchange exchange, Map<String, String> form, String body)
            throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        Map<String, String> client = clients.get(String.valueOf(form.get("client_id")));
        if (account == null || client == null) {
            reply(exchange, 200, error(account == null ? "oauth_token.invalid" : "client.not_found"));
            return;
        }
        // The client's scopes: its map less the title, kept under "".
        Set<String> all = new LinkedHashSet<>(client.keySet());
        all.remove("");
        Set<String> asked = new LinkedHashSet<>();
        for (String pair : body.split("&")) {
            if (pair.startsWith("requested_scopes=")) {
                asked.add(URLDecoder.decode(pair.substring("requested_scopes=".length()), StandardCharsets.UTF_8));
            }
        }
        if (asked.isEmpty()) {
            asked.addAll(all);
        }
        for (String scope : asked) {
            if (!all.contains(scope)) {
                reply(exchange, 200, error("scope.invalid"));
                return;
            }
        }
        String clientId = form.get("client_id");
        Set<String> granted = grantedScopes.getOrDefault(account.uid + ":" + clientId, Set.of());
        Set<String> newOnes = new LinkedHashSet<>(asked);
        newOnes.removeAll(granted);
        String requestId = "consent-" + issued.incrementAndGet();
        consentRequests.put(requestId, new Object[] {account, clientId, asked});
        reply(exchange, 200, new JSONObject().put("status", "ok").put("request_id", requestId)
                .put("require_user_confirm", !newOnes.isEmpty())
                .put("client", new JSONObject().put("title", client.get("")).put("scopes", scopeGroups(client, all)))
                .put("already_granted_scopes", scopeGroups(client, granted))
                .put("requested_scopes", scopeGroups(client, newOnes)));
    }

    /** The scopes by group (the code's part before ':'), each code with its title. */
    private static JSONObject scopeGroups(Map<String, String> client, Set<String> scopes) throws JSONException {
        JSONObject groups = new JSONObject();
        for (String scope : scopes) {
            String group = scope.contains(":") ? scope.substring(0, scope.indexOf(':')) : scope;
            if (!groups.has(group)) {
                groups.put(group, new JSONObject());
            }
            groups.getJSONObject(group).put(scope, new JSONObject().put("title", client.get(scope)));
        }
        return groups;
    }

    /** Grants the consent request's scopes to its client and gives the client a token for the account. */
    @SuppressWarnings("unchecked")
    private void authorizeCommit(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        Object[] request = consentRequests.get(String.valueOf(form.get("request_id")));
        if (account == null || request == null || request[0] != account) {
            reply(exchange, 200, error(account == null ? "invalid_grant" : "request.not_found"));
            return;
        }
        consentRequests.remove(form.get("request_id"));
        grantedScopes.computeIfAbsent(account.uid + ":" + request[1], key -> ConcurrentHashMap.newKeySet())
                .addAll((Set<String>) request[2]);
        reply(exchange, 200, new JSONObject().put("status", "ok").put("access_token", issueClientToken(account))
                .put("token_type", "bearer").put("expires_in", 31536000).put("uid", account.uid));
    }

    /** Starts a login track: a known login may sign in with its password, an unknown one only register. */
    private void start(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String login = String.valueOf(form.get("login"));
        Account account = logins.containsKey(login) ? logins.get(login) : phones.get(digits(login));
        String trackId = "track-" + issued.incrementAndGet();
        JSONArray methods = new JSONArray();
        if (account == null) {
            unknownLogins.put(trackId, login);
        } else {
            tracks.put(trackId, account);
            if (account.password != null) {
                methods.put("password");
            }
            if (account.phone != null) {
                methods.put("sms_code");
            }
        }
        JSONObject reply = new JSONObject().put("status", "ok").put("track_id", trackId)
                .put("can_authorize", account != null).put("can_register", account == null)
                .put("auth_methods", methods);
        if (account != null) {
            reply.put("primary_alias_type", account.userInfo.optInt("primary_alias_type"));
        } else if (login.matches("\\+[0-9 ()-]{7,}")) {
            reply.put("phone_number", new JSONObject().put("international", "+" + digits(login)));
        }
        reply(exchange, 200, reply);
    }

    /** The password step: the account's master token, a client token and its user info, or the error. */
    private void password(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = tracks.get(String.valueOf(form.get("track_id")));
        if (account == null) {
            reply(exchange, 200, error("track.not_found"));
        } else if (account.captchaAnswer != null && !account.captchaAnswer.equals(form.get("captcha_answer"))) {
            reply(exchange, 200, error("captcha.required")
                    .put("captcha_image_url", "https://mobileproxy.passport.yandex.net/captcha/" + form.get("track_id") + ".png"));
        } else if (account.password == null || !account.password.equals(form.get("password"))) {
            reply(exchange, 200, error("password.not_matched"));
        } else if (account.oneTimeCode != null) {
            reply(exchange, 200, error("rfc_totp.required").put("state", "rfc_totp"));
        } else {
            signIn(exchange, account);
        }
    }

    /** The one-time code step of a track whose password was right. */
    private void oneTimeCode(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = tracks.get(String.valueOf(form.get("track_id")));
        if (account == null || account.oneTimeCode == null || !account.oneTimeCode.equals(form.get("rfc_otp"))) {
            reply(exchange, 200, error(account == null ? "track.not_found" : "rfc_otp.invalid"));
        } else {
            signIn(exchange, account);
        }
    }

    /** A signed-in track: the account's master token, a client token and its user info. */
    private void signIn(HttpExchange exchange, Account account) throws IOException, JSONException {
        masterTokens.put(account.masterToken, account);
        JSONObject reply = new JSONObject(account.userInfo.toString()).put("status", "ok")
                .put("x_token", account.masterToken).put("access_token", issueClientToken(account));
        reply(exchange, 200, reply);
    }

    /** The captcha of a track: its answer, drawn as a PNG. */
    private void captcha(HttpExchange exchange, String trackId) throws IOException {
        Account account = tracks.get(trackId);
        if (account == null || account.captchaAnswer == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        BufferedImage image = new BufferedImage(160, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        graphics.drawString(account.captchaAnswer, 12, 36);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The x-token grant: a new client token for the account of a valid master token. */
    private void token(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        if ("sessionid".equals(form.get("grant_type"))) {
            webSession(exchange, form);
            return;
        }
        if ("authorization_code".equals(form.get("grant_type"))) {
            authorizationCode(exchange, form);
            return;
        }
        if ("device_code".equals(form.get("grant_type"))) {
            deviceCodeGrant(exchange, form);
            return;
        }
        if (!"x-token".equals(form.get("grant_type"))) {
            reply(exchange, 400, new JSONObject().put("error", "unsupported_grant_type"));
            return;
        }
        Account account = masterTokens.get(String.valueOf(form.get("access_token")));
        if (account == null) {
            reply(exchange, 400, new JSONObject().put("error", "invalid_grant")
                    .put("error_description", "expired_token"));
            return;
        }
        reply(exchange, 200, new JSONObject().put("access_token", issueClientToken(account)).put("token_type", "bearer")
                .put("uid", account.uid));
    }

    /**
     * The sessionid grant: the master token of the account whose web session the Session_id cookie names (or the
     * sessionid parameter, sent when the client has the session id only).
     */
    private void webSession(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = form.get("sessionid") == null ? null : webSessions.get(form.get("sessionid"));
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            if (cookie.startsWith("Session_id=")) {
                account = webSessions.get(cookie.substring("Session_id=".length()));
            }
        }
        if (account == null) {
            reply(exchange, 400, new JSONObject().put("error", "invalid_grant")
                    .put("error_description", "session invalid"));
            return;
        }
        masterTokens.put(account.masterToken, account);
        reply(exchange, 200, new JSONObject().put("access_token", account.masterToken).put("token_type", "bearer"));
    }

    /** A new client token for the account, kept until it is revoked. */
    private String issueClientToken(Account account) {
        String token = "client-" + account.uid + "-" + issued.incrementAndGet();
        clientTokens.put(token, account);
        return token;
    }

    /** The account's user info, or 304 when the client's ETag still matches it. */
    private void shortInfo(HttpExchange exchange) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String body = account.userInfo.toString();
        String eTag = "\"" + Integer.toHexString(body.hashCode()) + "\"";
        if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        exchange.getResponseHeaders().set("ETag", eTag);
        reply(exchange, 200, account.userInfo);
    }

    /** Revokes a master token or a client token, as a sign-out elsewhere does; the account's other tokens stay. */
    public boolean revoke(String token) {
        return masterTokens.remove(token) != null || clientTokens.remove(token) != null;
    }

    private void revoke(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        if (!revoke(String.valueOf(form.get("access_token")))) {
            invalidToken(exchange);
            return;
        }
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** A device code and its user code for the client; client_bound=yes keeps the code to that client. */
    private void deviceCode(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String clientId = form.get("client_id");
        if (clientId == null) {
            reply(exchange, 400, new JSONObject().put("error", "invalid_client"));
            return;
        }
        int number = issued.incrementAndGet();
        DeviceCode code = new DeviceCode(clientId, "yes".equals(form.get("client_bound")),
                Long.toString(1_000_000L + number * 7919L, 36).toUpperCase());
        deviceCodes.put("device-" + number, code);
        reply(exchange, 200, new JSONObject().put("device_code", "device-" + number).put("user_code", code.userCode)
                .put("interval", 5).put("expires_in", 300));
    }

    /** An account's answer to a user code: submit checks the code, commit lets the account accept it. */
    private void authorizeDevice(HttpExchange exchange, Map<String, String> form, boolean commit)
            throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        DeviceCode code = null;
        for (DeviceCode issuedCode : deviceCodes.values()) {
            if (issuedCode.userCode.equals(form.get("code"))) {
                code = issuedCode;
            }
        }
        if (account == null || code == null) {
            reply(exchange, 200, error(account == null ? "oauth_token.invalid" : "code.not_found"));
            return;
        }
        if (commit) {
            code.account = account;
        }
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** The device_code grant: the master token of the account that accepted the code, once; pending before. */
    private void deviceCodeGrant(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String deviceCode = String.valueOf(form.get("code"));
        DeviceCode code = deviceCodes.get(deviceCode);
        if (code == null || code.clientBound && !code.clientId.equals(form.get("client_id"))) {
            reply(exchange, 400, new JSONObject().put("error", "invalid_grant")
                    .put("error_description", "code not found"));
        } else if (code.account == null) {
            reply(exchange, 400, new JSONObject().put("error", "authorization_pending"));
        } else {
            deviceCodes.remove(deviceCode);
            masterTokens.put(code.account.masterToken, code.account);
            reply(exchange, 200, new JSONObject().put("access_token", code.account.masterToken)
                    .put("token_type", "bearer").put("uid", code.account.uid));
        }
    }

    /** The account of the master token authorizes a track another device opened. */
    private void prepareTrack(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        String trackId = String.valueOf(form.get("track_id"));
        if (account == null || !openTracks.contains(trackId)) {
            reply(exchange, 200, error(account == null ? "oauth_token.invalid" : "track.not_found"));
            return;
        }
        authorizedTracks.put(trackId, account);
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** The user info of a client token's account as a signed JWT, the whole body; 401 for an unknown token. */
    private void loginInfo(HttpExchange exchange) throws IOException, JSONException {
        Account account = clientTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        byte[] body = jwt(new JSONObject().put("uid", account.uid).put("login", account.login)
                .put("display_name", account.userInfo.optString("display_name"))
                .put("iat", System.currentTimeMillis() / 1000)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/jwt");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A master token's account for a client as a signed JWT: a pseudonymous id per account and client, no uid. */
    private void anonymizedUserInfo(HttpExchange exchange) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        String clientId = parse(exchange.getRequestURI().getRawQuery()).get("client_id");
        if (account == null || clientId == null) {
            reply(exchange, 200, error(account == null ? "oauth_token.invalid" : "client_id.empty"));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        String jwt = jwt(new JSONObject().put("psuid", sign(account.uid + ":" + clientId)).put("aud", clientId)
                .put("display_name", account.userInfo.optString("display_name"))
                .put("avatar_url", account.userInfo.optString("avatar_url"))
                .put("iat", now).put("exp", now + 3600));
        reply(exchange, 200, new JSONObject().put("status", "ok").put("jwt", jwt).put("expires_in", 3600));
    }

    /** Links the account of the token (the SAML SSO account) to the account of the Bearer master token. */
    private void bindByToken(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account destination = masterTokens.get(headerToken(exchange, "Authorization"));
        Account linked = masterTokens.get(String.valueOf(form.get("token")));
        if (destination == null || linked == null) {
            invalidToken(exchange);
            return;
        }
        linkedTo.put(linked.uid, destination);
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** The token a header carries after its scheme ("OAuth ", "Bearer "), or "". */
    private static String headerToken(HttpExchange exchange, String header) {
        String value = exchange.getRequestHeaders().getFirst(header);
        return value == null ? "" : value.replaceFirst("^\\S+ ", "");
    }

    /** The claims as a JWT signed with the server's key (HS256). */
    private String jwt(JSONObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String signed = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + sign(signed);
    }

    /** The server's HMAC-SHA256 of the text, base64url. */
    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            byte[] signature = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-time authorization code for the account of the master token, kept by the account until used or expired. */
    private void codeForAm(HttpExchange exchange) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String code = "code-" + account.uid + "-" + issued.incrementAndGet();
        account.codes.put(code, System.currentTimeMillis() + CODE_LIFETIME_SECONDS * 1000L);
        reply(exchange, 200, new JSONObject().put("status", "ok").put("code", code)
                .put("expires_in", CODE_LIFETIME_SECONDS));
    }

    /** The authorization_code grant: the master token of the account a live code was issued for (taken once). */
    private void authorizationCode(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String code = String.valueOf(form.get("code"));
        for (Account account : logins.values()) {
            Long expires = account.codes.remove(code);
            if (expires != null && expires > System.currentTimeMillis()) {
                masterTokens.put(account.masterToken, account);
                reply(exchange, 200, new JSONObject().put("access_token", account.masterToken)
                        .put("token_type", "bearer"));
                return;
            }
        }
        reply(exchange, 400, new JSONObject().put("error", "invalid_grant")
                .put("error_description", "code is unknown, used or expired"));
    }

    /** Opens a web session track for the account of the master token, with the url the session returns to. */
    private void sessionTrack(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String trackId = "track-" + issued.incrementAndGet();
        sessionTracks.put(trackId, new JSONObject().put("uid", account.uid).put("retpath", form.get("retpath"))
                .putOpt("yandexuid", form.get("yandexuid")));
        reply(exchange, 200, new JSONObject().put("status", "ok").put("track_id", trackId));
    }

    /** The account of the master token confirms a sign-in track another device started, when the secret matches. */
    private void commitMagicLink(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        String trackId = String.valueOf(form.get("track_id"));
        String secret = magicLinkSecrets.get(trackId);
        String error = account == null ? "oauth_token.invalid"
                : secret == null ? "track.not_found"
                : !secret.equals(form.get("secret")) ? "secret.invalid"
                : magicLinkAccounts.putIfAbsent(trackId, account) != null ? "account.auth_passed" : null;
        reply(exchange, 200, error == null ? new JSONObject().put("status", "ok") : error(error));
    }

    /** The error answer of a request whose master token the server does not know. */
    private static void invalidToken(HttpExchange exchange) throws IOException, JSONException {
        reply(exchange, 200, error("oauth_token.invalid"));
    }

    /** The account's person: its display name, names, birthday and gender, and the display names it may take. */
    private void personProfile(HttpExchange exchange) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        JSONObject info = account.userInfo;
        JSONObject person = new JSONObject().put("firstname", info.optString("firstname"))
                .put("lastname", info.optString("lastname")).putOpt("birthday", info.optString("birthday", null))
                .putOpt("gender", account.gender);
        JSONObject reply = new JSONObject().put("uid", account.uid).put("login", account.login)
                .put("display_name", new JSONObject().put("name", info.getString("display_name")))
                .put("person", person);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if ("true".equals(query.get("need_display_name_variants"))) {
            JSONObject names = new JSONObject().put(account.login, "login").put(info.getString("display_name"), "current");
            String fullName = (info.optString("firstname") + " " + info.optString("lastname")).trim();
            if (!fullName.isEmpty()) {
                names.put(fullName, "name");
            }
            reply.put("display_names", names);
        }
        reply(exchange, 200, new JSONObject().put("status", "ok").put("account", reply));
    }

    /** A track for a change of the account's profile, as its track id. */
    private void profileTrack(HttpExchange exchange) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String trackId = "track-" + issued.incrementAndGet();
        profileTracks.put(trackId, account);
        reply(exchange, 200, new JSONObject().put("status", "ok").put("track_id", trackId));
    }

    /** Changes the person of the account the track was started for: the fields the form carries. */
    private void updatePerson(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String error = null;
        if (profileTracks.get(String.valueOf(form.get("track_id"))) != account) {
            error = "track.not_found";
        } else if ("".equals(form.get("display_name"))) {
            error = "display_name.empty";
        } else if (form.containsKey("birthday") && !form.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
            error = "birthday.invalid";
        } else if (form.containsKey("gender") && !form.get("gender").matches("[mfu]")) {
            error = "gender.invalid";
        }
        if (error != null) {
            reply(exchange, 200, error(error));
            return;
        }
        JSONObject info = new JSONObject(account.userInfo.toString());
        for (String field : new String[] {"display_name", "firstname", "lastname", "birthday"}) {
            if (form.containsKey(field)) {
                info.put(field, form.get(field));
            }
        }
        account.userInfo = info;
        account.gender = form.getOrDefault("gender", account.gender);
        profileTracks.remove(form.get("track_id"));
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** Makes the image of a multipart upload's "file" part the account's avatar: its URL names the image's hash. */
    private void changeAvatar(HttpExchange exchange, String type, byte[] body) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        byte[] image = null;
        String boundary = "--" + type.replaceFirst("^.*boundary=", "");
        // Latin-1 keeps each byte as one char, so the image is cut out unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("name=\"file\"") && part.endsWith("\r\n")) {
                image = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (image == null || ImageIO.read(new ByteArrayInputStream(image)) == null) {
            reply(exchange, 200, error("file.invalid"));
            return;
        }
        account.userInfo = new JSONObject(account.userInfo.toString()).put("is_avatar_empty", false).put("avatar_url",
                "https://mobileproxy.passport.yandex.net/avatars/" + account.uid + "-"
                        + Integer.toHexString(Arrays.hashCode(image)) + "/");
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** A device's experiments: all the run set, or those its test_ids name; no device id gets an error. */
    private void experiments(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (query.get("device_id") == null) {
            reply(exchange, 200, error("device_id.empty"));
            return;
        }
        String testIds = query.get("test_ids");
        List<String> named = testIds == null ? null : Arrays.asList(testIds.split("[^0-9]+"));
        JSONArray list = new JSONArray();
        synchronized (experiments) {
            for (Map.Entry<Integer, List<String>> experiment : experiments.entrySet()) {
                if (named == null || named.contains(String.valueOf(experiment.getKey()))) {
                    list.put(new JSONObject().put("test_id", experiment.getKey())
                            .put("PASSPORT", new JSONObject().put("flags", new JSONArray(experiment.getValue()))));
                }
            }
        }
        reply(exchange, 200, new JSONObject().put("status", "ok").put("experiments", list));
    }

    /** Subscribes the device (its device_id) to the sign-in pushes of the master token's account, with its push token. */
    private void subscribePush(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String deviceToken = form.get("device_token");
        if (deviceToken == null || deviceToken.isEmpty()) {
            reply(exchange, 200, error("device_token.empty"));
            return;
        }
        String deviceId = parse(exchange.getRequestURI().getRawQuery()).get("device_id");
        pushSubscriptions.computeIfAbsent(account.uid, uid -> new ConcurrentHashMap<>())
                .put(String.valueOf(deviceId), deviceToken);
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** Drops the device's subscription for the account of the master token (the form's uid must be that account). */
    private void unsubscribePush(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        if (!String.valueOf(account.uid).equals(form.get("uid"))) {
            reply(exchange, 200, error("uid.invalid"));
            return;
        }
        String deviceId = parse(exchange.getRequestURI().getRawQuery()).get("device_id");
        pushSubscriptions.getOrDefault(account.uid, new ConcurrentHashMap<>()).remove(String.valueOf(deviceId));
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** The body of an answer that refuses the request with this error code. */
    private static JSONObject error(String code) throws JSONException {
        return new JSONObject().put("status", "error").put("errors", new JSONArray().put(code));
    }

    /** Texts a new code for the track to the number given, or to the phone of the track's account. */
    private void confirmSubmit(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        Account account = tracks.get(trackId);
        String phone = form.get("number") != null ? digits(form.get("number")) : account == null ? null : account.phone;
        if (phone == null) {
            reply(exchange, 200, error("number.empty"));
            return;
        }
        reply(exchange, 200, textCode(trackId, phone).put("status", "ok").put("code_length", 6));
    }

    /** A new code for the track, texted to the number: when the next may be asked for (epoch seconds). */
    private JSONObject textCode(String trackId, String phone) throws JSONException {
        String code = String.format("%06d", new SecureRandom().nextInt(1_000_000));
        smsCodes.put(trackId, code);
        smsPhones.put(trackId, phone);
        textedCodes.put(phone, code);
        confirmedTracks.remove(trackId);
        return new JSONObject().put("deny_resend_until", System.currentTimeMillis() / 1000 + 30);
    }

    /** Checks the code the user typed for the track. */
    private void confirmCommit(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        if (!smsCodes.containsKey(trackId)) {
            reply(exchange, 200, error("track.not_found"));
        } else if (!smsCodes.get(trackId).equals(form.get("code"))) {
            reply(exchange, 200, error("code.invalid"));
        } else {
            confirmedTracks.add(trackId);
            reply(exchange, 200, new JSONObject().put("status", "ok"));
        }
    }

    /** Signs in the track's account once a code texted to the account's own phone was confirmed. */
    private void smsCodeSignIn(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        Account account = tracks.get(trackId);
        if (account == null) {
            reply(exchange, 200, error("track.not_found"));
        } else if (!confirmedTracks.contains(trackId) || !smsPhones.get(trackId).equals(account.phone)) {
            reply(exchange, 200, error("phone.not_confirmed"));
        } else {
            signIn(exchange, account);
        }
    }

    /** Texts a code to the number the account of the master token binds, in its track. */
    private void bindPhoneSubmit(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            invalidToken(exchange);
            return;
        }
        String trackId = form.get("track_id") != null ? form.get("track_id") : "track-" + issued.incrementAndGet();
        String phone = digits(String.valueOf(form.get("number")));
        if (phone.isEmpty()) {
            reply(exchange, 200, error("number.empty"));
            return;
        }
        tracks.put(trackId, account);
        reply(exchange, 200, textCode(trackId, phone).put("status", "ok").put("track_id", trackId).put("code_length", 6)
                .put("number", new JSONObject().put("international", "+" + phone)));
    }

    /** Binds the number of the track to its account when the code is right. */
    private void bindPhoneCommit(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        String trackId = String.valueOf(form.get("track_id"));
        if (account == null) {
            invalidToken(exchange);
        } else if (tracks.get(trackId) != account || !smsCodes.containsKey(trackId)) {
            reply(exchange, 200, error("track.not_found"));
        } else if (!smsCodes.get(trackId).equals(form.get("code"))) {
            reply(exchange, 200, error("code.invalid"));
        } else {
            account.phone = smsPhones.get(trackId);
            phones.put(account.phone, account);
            reply(exchange, 200, new JSONObject().put("status", "ok"));
        }
    }

    /** A phone number's digits, without the plus, spaces and dashes. */
    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }

    /** A mailbox of another mail service: its uid once added, address (also both servers' login), password, servers. */
    private static class Mailbox {
        final long uid;
        final String email;
        final String password;
        final String imapHost;
        final int imapPort;
        final String smtpHost;
        final int smtpPort;

        Mailbox(long uid, String email, String password, String imapHost, int imapPort, String smtpHost, int smtpPort) {
            this.uid = uid;
            this.email = email;
            this.password = password;
            this.imapHost = imapHost;
            this.imapPort = imapPort;
            this.smtpHost = smtpHost;
            this.smtpPort = smtpPort;
        }
    }

    /** The mailboxes of other mail services a run sets up, by address. */
    private final Map<String, Mailbox> mailboxes = new ConcurrentHashMap<>();

    /** A mailbox whose IMAP and SMTP servers (with SSL) take its address and password; added, it is account uid. */
    public void addMailbox(long uid, String email, String password, String imapHost, int imapPort, String smtpHost,
                           int smtpPort) {
        mailboxes.put(email, new Mailbox(uid, email, password, imapHost, imapPort, smtpHost, smtpPort));
    }

    /** An address and password alone: no mail server is named, so the answer asks for them, with its domain's guess. */
    private void externalAuthByPassword(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        reply(exchange, 200, mailError("imap.incomplete_params", String.valueOf(form.get("email"))));
    }

    /** An address with its servers' settings, checked against its mailbox: the account's master token, or the error. */
    private void externalAuthByPasswordEx(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String email = String.valueOf(form.get("email"));
        Mailbox mailbox = mailboxes.get(email);
        String error = mailServerError("imap", form, mailbox == null ? null : mailbox.imapHost,
                mailbox == null ? 0 : mailbox.imapPort, mailbox);
        if (error == null) {
            error = mailServerError("smtp", form, mailbox.smtpHost, mailbox.smtpPort, mailbox);
        }
        if (error != null) {
            reply(exchange, 200, mailError(error, email));
            return;
        }
        if (!logins.containsKey(email)) {
            // The first sign-in adds the mailbox as an account of its own (alias type 12, a mail account, shown by its
            // address, of the provider "other").
            addAccount(mailbox.uid, email, mailbox.password, "master-" + mailbox.uid + "-" + issued.incrementAndGet(),
                    new JSONObject().put("uid", mailbox.uid).put("display_name", email).put("primary_alias_type", 12)
                            .put("native_default_email", email).put("avatar_url", "")
                            .put("normalized_display_login", email).put("social_provider", "other"));
        }
        Account account = logins.get(email);
        reply(exchange, 200, new JSONObject().put("status", new JSONObject().put("status", 1))
                .put("xtoken", account.masterToken));
    }

    /** What one server's part of the form (prefix imap or smtp) lacks or gets wrong for the mailbox, or null if right. */
    private static String mailServerError(String server, Map<String, String> form, String host, int port, Mailbox mailbox) {
        String formHost = form.getOrDefault(server + "_host", "");
        String formPort = form.getOrDefault(server + "_port", "");
        if (formHost.isEmpty() || formPort.isEmpty()) {
            return server + ".incomplete_params";
        }
        if (mailbox == null || !formHost.equals(host) || !formPort.equals(String.valueOf(port))
                || !"yes".equals(form.get(server + "_ssl"))) {
            return server + ".connect_failed";
        }
        if (!mailbox.email.equals(form.get(server + "_login")) || !mailbox.password.equals(form.get(server + "_password"))) {
            return server + ".login_failed";
        }
        return null;
    }

    /** A refused mail login: the error as the phrase, a trace, and the servers the address's domain would have. */
    private JSONObject mailError(String phrase, String email) throws JSONException {
        String domain = email.substring(email.lastIndexOf('@') + 1);
        return new JSONObject()
                .put("status", new JSONObject().put("status", 0).put("phrase", phrase)
                        .put("trace", "trace-" + issued.incrementAndGet()))
                .put("hint", new JSONObject()
                        .put("imap_server", new JSONObject().put("host", "imap." + domain).put("port", 993).put("ssl", true))
                        .put("smtp_server", new JSONObject().put("host", "smtp." + domain).put("port", 465).put("ssl", true)));
    }

    /**
     * The social sign-in page: the provider's account of the person gets a web session, and the page goes back to
     * the retpath with its Session_id cookie and the sign-in's task_id (no account at the provider: 404).
     */
    private void socialStart(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Account account = socialAccounts.get(String.valueOf(query.get("provider")));
        if (account == null || query.get("retpath") == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String taskId = openTrack();
        authorizedTracks.put(taskId, account);
        redirectWithSession(exchange, "social-session-", account,
                withParameter(query.get("retpath"), "task_id=" + taskId));
    }

    /** The address with one more query parameter ("name=value"). */
    private static String withParameter(String url, String parameter) {
        return url + (url.contains("?") ? "&" : "?") + parameter;
    }

    /** Opens a web session for the account and sends the page on to the retpath with its Session_id cookie. */
    private void redirectWithSession(HttpExchange exchange, String prefix, Account account, String retpath)
            throws IOException {
        String sessionId = prefix + issued.incrementAndGet();
        webSessions.put(sessionId, account);
        exchange.getResponseHeaders().add("Set-Cookie", "Session_id=" + sessionId + "; Path=/");
        exchange.getResponseHeaders().add("Location", retpath);
        exchange.sendResponseHeaders(302, -1);
    }

    /** The smart-TV page: a QR code for a new track, then the session of the account that authorized it. */
    private void smartTv(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String retpath = query.get("retpath");
        if (retpath == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String trackId = query.get("track_id");
        if (trackId == null) {
            exchange.getResponseHeaders().add("Location", "https://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/auth/smarttv?track_id=" + openTrack() + "&retpath="
                    + URLEncoder.encode(retpath, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
            return;
        }
        Account account = authorizedTracks.remove(trackId);
        if (account == null) {
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        redirectWithSession(exchange, "tv-session-", account, retpath);
    }

    /** The broker's bind page: the provider is bound to the master token's account, and the page goes back. */
    private void brokerBind(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Account account = masterTokens.get(String.valueOf(query.get("yandex_token")));
        if (query.get("provider") == null || query.get("retpath") == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        if (account != null) {
            boundProviders.computeIfAbsent(account.uid, uid -> ConcurrentHashMap.newKeySet()).add(query.get("provider"));
        }
        exchange.getResponseHeaders().add("Location",
                withParameter(query.get("retpath"), "status=" + (account != null ? "ok" : "error")));
        exchange.sendResponseHeaders(302, -1);
    }

    /** A task id for what an outside provider's sign-in gave (the bank's code, redeemed with BankSignIn). */
    private void socialTaskId(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String person = null;
        if ("sberbank".equals(form.get("provider"))) {
            JSONObject params = new JSONObject(new String(Base64.getUrlDecoder().decode(
                    String.valueOf(form.get("provider_token"))), StandardCharsets.UTF_8));
            person = BankSignIn.redeem(params.optString("authorization_code", null), form.get("provider_client_id"),
                    params.optString("redirect_uri", null), params.optString("code_verifier", null));
        }
        if (person == null) {
            reply(exchange, 200, error("provider_token.invalid"));
            return;
        }
        String taskId = "task-" + issued.incrementAndGet();
        socialTasks.put(taskId, form.get("provider") + ":" + person);
        reply(exchange, 200, new JSONObject().put("status", "ok").put("task_id", taskId));
    }

    /** The tracks whose sign-in was already handed to a device, by track id. */
    private final Set<String> exchangedTracks = ConcurrentHashMap.newKeySet();

    /** The account of the login authorizes the track another device opened, as its web page does. */
    public void authorizeTrack(String trackId, String login) {
        authorizedTracks.put(trackId, logins.get(login));
    }

    /** Hands the device the master token of the account that authorized the track, once. */
    private void exchangeTrack(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        Account account = authorizedTracks.get(trackId);
        if (account == null || !exchangedTracks.add(trackId)) {
            reply(exchange, 200, error(account == null ? "track.not_found" : "track.invalid_state"));
            return;
        }
        masterTokens.put(account.masterToken, account);
        reply(exchange, 200, new JSONObject().put("status", "ok").put("token", account.masterToken));
    }

    /** A number typed for registration in international form; one with fewer than 10 digits is invalid. */
    private void validatePhoneNumber(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String phone = digits(String.valueOf(form.get("phone_number")));
        if (phone.length() < 10) {
            reply(exchange, 200, error("phone_number.invalid"));
        } else {
            reply(exchange, 200, new JSONObject().put("status", "ok").put("valid_for_call", true)
                    .put("phone_number", new JSONObject().put("international", "+" + phone)));
        }
    }

    /** Signs in the phonish account of the track's confirmed number, made on it the first time (alias type 10). */
    private void registerPhonish(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        if (!confirmedTracks.contains(trackId)) {
            reply(exchange, 200, error("phone.not_confirmed"));
            return;
        }
        String phone = smsPhones.get(trackId);
        Account account = phones.get(phone);
        if (account == null) {
            long uid = nextUid.incrementAndGet();
            account = new Account(uid, null, null, "master-" + uid, new JSONObject().put("uid", uid)
                    .put("display_name", "+" + phone).put("primary_alias_type", 10).put("avatar_url", ""));
            account.phone = phone;
            phones.put(phone, account);
        }
        signIn(exchange, account);
    }

    /** Whether a login is free: a taken one (an account has it, in any case) gives validation error login.notavailable. */
    private void validateLogin(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String login = String.valueOf(form.get("login"));
        JSONObject reply = new JSONObject().put("status", "ok");
        if (login.isEmpty()) {
            reply.put("validation_errors", new JSONArray().put(new JSONObject().put("field", "login").put("code", "empty")));
        } else if (isTaken(login)) {
            reply.put("validation_errors", new JSONArray().put(new JSONObject().put("field", "login").put("code", "notavailable")));
        }
        reply(exchange, 200, reply);
    }

    /** What is wrong with a new account's login and password, or null when both will do. */
    private String credentialsError(String login, String password) {
        if (login.isEmpty()) {
            return "login.empty";
        } else if (isTaken(login)) {
            return "login.notavailable";
        }
        return password.isEmpty() ? "password.empty" : null;
    }

    /** Whether an account has the login (logins are compared ignoring case). */
    private boolean isTaken(String login) {
        for (String taken : logins.keySet()) {
            if (taken.equalsIgnoreCase(login)) {
                return true;
            }
        }
        return false;
    }

    /** Free logins made of the login typed and the first and last names the request carries (none taken). */
    private void suggestLogins(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String first = form.getOrDefault("firstname", "").toLowerCase().replaceAll("[^a-z0-9]", "");
        String last = form.getOrDefault("lastname", "").toLowerCase().replaceAll("[^a-z0-9]", "");
        String login = form.getOrDefault("login", "").toLowerCase().replaceAll("[^a-z0-9.\\-]", "");
        LinkedHashSet<String> bases = new LinkedHashSet<>();
        if (!login.isEmpty()) {
            bases.add(login);
        }
        if (!first.isEmpty() && !last.isEmpty()) {
            bases.add(first + "." + last);
            bases.add(last + "." + first);
            bases.add(first.charAt(0) + "." + last);
        } else if (!first.isEmpty() || !last.isEmpty()) {
            bases.add(first + last);
        }
        JSONArray suggested = new JSONArray();
        for (String base : bases) {
            // A taken base is offered with the first number that makes it free.
            String candidate = base;
            for (int n = 1; isTaken(candidate); n++) {
                candidate = base + n;
            }
            suggested.put(candidate);
        }
        reply(exchange, 200, new JSONObject().put("status", "ok").put("logins", suggested));
    }

    /**
     * The portal account of a track whose phone an SMS code confirmed: a new account with the login, password, names
     * and phone, signed in at once (its master token, a client token and its user info).
     */
    private void register(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        String login = form.getOrDefault("login", "");
        String password = form.getOrDefault("password", "");
        String error = confirmedTracks.contains(trackId) ? credentialsError(login, password) : "phone.not_confirmed";
        if (error == null && !"1".equals(form.get("eula_accepted"))) {
            error = "eula_accepted.not_accepted";
        }
        if (error != null) {
            reply(exchange, 200, error(error));
            return;
        }
        Account account = newAccount(login, password, form.getOrDefault("firstname", ""),
                form.getOrDefault("lastname", ""), 1);
        account.phone = smsPhones.get(trackId);
        phones.put(account.phone, account);
        confirmedTracks.remove(trackId);
        signIn(exchange, account);
    }

    /** Mails a registration track's login the link that confirms it; a login that is no e-mail address cannot get one. */
    private void sendMagicLink(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        String login = unknownLogins.get(trackId);
        if (login == null) {
            reply(exchange, 200, error("track.not_found"));
        } else if (!EMAIL.matcher(login).matches()) {
            reply(exchange, 200, error("email.invalid"));
        } else {
            mailedLinks.put(login, trackId);
            reply(exchange, 200, new JSONObject().put("status", "ok").put("poll_interval", 1).put("expires_in", 600));
        }
    }

    /** Whether the track's link was opened, and what the lite account then needs: a name, a password if the user wants. */
    private void magicLinkStatus(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        reply(exchange, 200, new JSONObject().put("status", "ok")
                .put("magic_link_confirmed", openedLinks.contains(trackId))
                .put("lite_data_necessity", new JSONObject().put("phone_number", "not_used").put("name", "required")
                        .put("password", "optional")));
    }

    /** Creates the lite account (alias type 5) of the e-mail whose link was opened, with its name, and signs it in. */
    private void registerLite(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String trackId = String.valueOf(form.get("track_id"));
        String login = unknownLogins.get(trackId);
        String first = form.getOrDefault("firstname", "");
        String last = form.getOrDefault("lastname", "");
        if (login == null || !openedLinks.contains(trackId)) {
            reply(exchange, 200, error("magic_link.not_confirmed"));
            return;
        }
        if (first.isEmpty()) {
            reply(exchange, 200, error("firstname.empty"));
            return;
        }
        Account account = newAccount(login, form.get("password"), first, last, 5);
        unknownLogins.remove(trackId);
        signIn(exchange, account);
    }

    /**
     * A registration's new account: the login, password (none for a lite account that skipped it) and names given, shown
     * by its name (by its login without one), with the primary alias type of its kind.
     */
    private Account newAccount(String login, String password, String first, String last, int aliasType) throws JSONException {
        long uid = nextUid.incrementAndGet();
        String name = (first + " " + last).trim();
        JSONObject info = new JSONObject().put("uid", uid).put("display_name", name.isEmpty() ? login : name)
                .put("normalized_display_login", login).put("primary_alias_type", aliasType).put("avatar_url", "")
                .put("has_password", password != null && !password.isEmpty()).put("firstname", first).put("lastname", last);
        addAccount(uid, login, password, "master-" + uid + "-" + issued.incrementAndGet(), info);
        return logins.get(login);
    }

    /** The phone (digits) the track's code confirmed, or null while none is. */
    private String confirmedPhone(String trackId) {
        return confirmedTracks.contains(trackId) ? smsPhones.get(trackId) : null;
    }

    /**
     * The accounts on the phone the track confirmed (none for a phone no account has), each with how it may sign in,
     * and the registrations allowed: portal always, neo-phonish when the client takes it (allow_neophonish).
     */
    private void accountSuggestions(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String phone = confirmedPhone(String.valueOf(form.get("track_id")));
        if (phone == null) {
            reply(exchange, 200, error("phone.not_confirmed"));
            return;
        }
        JSONArray accounts = new JSONArray();
        Account account = phones.get(phone);
        if (account != null) {
            JSONArray flows = new JSONArray().put("instant");
            if (account.password != null) {
                flows.put("full");
            }
            accounts.put(new JSONObject().put("uid", String.valueOf(account.uid)).put("login", account.login)
                    .put("avatar_url", account.userInfo.optString("avatar_url"))
                    .put("display_name", new JSONObject().put("name", account.userInfo.optString("display_name")))
                    .put("phone_number", new JSONObject().put("masked_international",
                            "+" + phone.substring(0, 1) + phone.substring(1, phone.length() - 2).replaceAll("\\d", "*")
                                    + phone.substring(phone.length() - 2)))
                    .put("allowed_auth_flows", flows));
        }
        JSONArray registrations = new JSONArray().put("portal");
        if ("true".equals(form.get("allow_neophonish"))) {
            registrations.put("neophonish");
        }
        reply(exchange, 200, new JSONObject().put("status", "ok").put("accounts", accounts)
                .put("allowed_registration_flows", registrations));
    }

    /**
     * The registration the account of the master token must complete: a social account (no login) gets a track, its
     * person's names and the state complete_social_with_login; an account with a login needs none (an empty state).
     */
    private void completeSubmit(HttpExchange exchange) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        if (account == null) {
            reply(exchange, 200, error("oauth_token.invalid"));
            return;
        }
        String trackId = "track-" + issued.incrementAndGet();
        tracks.put(trackId, account);
        JSONObject person = new JSONObject().put("firstname", account.userInfo.optString("firstname", null))
                .put("lastname", account.userInfo.optString("lastname", null));
        reply(exchange, 200, new JSONObject().put("status", "ok").put("track_id", trackId)
                .put("account", new JSONObject().put("person", person))
                .put("state", account.login == null ? "complete_social_with_login" : ""));
    }

    /**
     * The social account of the master token, in the track completeSubmit opened and whose phone a code confirmed,
     * becomes a portal account with the login, password and names sent, and that phone.
     */
    private void commitSocialWithLogin(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        Account account = masterTokens.get(headerToken(exchange, "Ya-Consumer-Authorization"));
        String trackId = String.valueOf(form.get("track_id"));
        String login = form.getOrDefault("login", "");
        String password = form.getOrDefault("password", "");
        String error = null;
        if (account == null || tracks.get(trackId) != account) {
            error = "track.not_found";
        } else if (!confirmedTracks.contains(trackId)) {
            error = "phone.not_confirmed";
        } else {
            error = credentialsError(login, password);
        }
        if (error != null) {
            reply(exchange, 200, error(error));
            return;
        }
        String first = form.getOrDefault("firstname", "");
        String last = form.getOrDefault("lastname", "");
        JSONObject info = new JSONObject(account.userInfo.toString()).put("display_name", (first + " " + last).trim())
                .put("normalized_display_login", login).put("primary_alias_type", 1).put("has_password", true)
                .put("firstname", first).put("lastname", last);
        addAccount(account.uid, login, password, account.masterToken, info);
        Account portal = logins.get(login);
        portal.phone = smsPhones.get(trackId);
        phones.put(portal.phone, portal);
        confirmedTracks.remove(trackId);
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** A new account, with no password, on the phone the track confirmed and with the name given, signed in. */
    private void registerNeoPhonish(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String phone = confirmedPhone(String.valueOf(form.get("track_id")));
        String firstName = form.getOrDefault("firstname", "");
        String lastName = form.getOrDefault("lastname", "");
        if (phone == null || firstName.isEmpty() || lastName.isEmpty()) {
            reply(exchange, 200, error(phone == null ? "phone.not_confirmed" : firstName.isEmpty() ? "firstname.empty" : "lastname.empty"));
            return;
        }
        long uid = nextUid.incrementAndGet();
        String login = "uid-" + uid;
        addAccount(uid, login, null, "master-" + uid + "-" + issued.incrementAndGet(),
                new JSONObject().put("uid", uid).put("display_name", firstName + " " + lastName)
                        .put("primary_alias_type", 1).put("avatar_url", "")
                        .put("firstname", firstName).put("lastname", lastName));
        Account account = logins.get(login);
        account.phone = phone;
        phones.put(phone, account);
        signIn(exchange, account);
    }

    /** Signs in the suggested account (uid) that has the phone the track confirmed. */
    private void signInSuggested(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String phone = confirmedPhone(String.valueOf(form.get("track_id")));
        Account account = phone == null ? null : phones.get(phone);
        if (phone == null) {
            reply(exchange, 200, error("phone.not_confirmed"));
        } else if (account == null || !String.valueOf(account.uid).equals(form.get("uid"))) {
            reply(exchange, 200, error("account.not_found"));
        } else {
            signIn(exchange, account);
        }
    }

    /** A form body or a query string: its parameters, decoded. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
