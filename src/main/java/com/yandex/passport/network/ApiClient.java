/*
 * Turns OkHttp responses from the account backend into model objects, or into typed exceptions
 * when the server reports a problem. Nearly every parser follows the same path: readBody reads the
 * body and closes the response, parseJson builds a JSONObject, and getFirstError or getErrorList
 * pull out the first error code. The throwIf helpers then map that code to a specific exception,
 * and throwError is the RequestException fallback. After that, a "status" of "ok" is usually
 * required before fields are read. Because readBody closes the response, each Response can be
 * handed to only one parser. The reporter receives analytics events from the token and code
 * parsers, and timeProvider stamps parsed user info.
 */
package com.yandex.passport.network;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.yandex.passport.api.PassportPersonProfile;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.OfferResult;
import com.yandex.passport.internal.UserInfo2;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.AnalyticsTrackerEvent;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.PhoneNumberValidationResult;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.delivery.TokenResult;
import com.yandex.passport.network.errors.AuthResult;
import com.yandex.passport.internal.network.errors.CaptchaRequiredException;
import com.yandex.passport.network.errors.ErrorResponseException;
import com.yandex.passport.network.errors.ErrorResult;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.NetworkException;
import com.yandex.passport.network.errors.PaymentAuthRequired;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.internal.model.AccessState;
import com.yandex.passport.internal.network.model.AccessTokenResult;
import com.yandex.passport.internal.model.AccountSuggestions;
import com.yandex.passport.internal.model.AuthMethod;
import com.yandex.passport.internal.model.AuthMode;
import com.yandex.passport.internal.model.ClientInfo;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.internal.model.CompletionParams;
import com.yandex.passport.internal.model.ConsentInfo;
import com.yandex.passport.internal.model.FieldNecessity;
import com.yandex.passport.internal.model.LiteDataOptions;
import com.yandex.passport.internal.model.LiteFieldRequirements;
import com.yandex.passport.internal.model.LoginData;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.internal.model.PollingStatus;
import com.yandex.passport.internal.model.ServerResponse;
import com.yandex.passport.internal.model.TrackInfo;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.gimap.AuthException;
import com.yandex.passport.gimap.MailProvider;
import com.yandex.passport.internal.ui.util.Preconditions2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Key of the JSON array that most endpoints use to list error codes; only the first entry
     * normally decides which exception is thrown.
     */
    private static final String ERROR_FIELD = "errors";

    /**
     * Sink for analytics events; parseAccessToken, parseAccessTokenResult, parseTokenWithEvent and
     * checkAndReport post through it.
     */
    public final AccountContext reporter;

    /**
     * Supplies the current time stored with parsed user info in parseUserInfo and parseOtpResult.
     */
    public final ApiConfig timeProvider;

    public ApiClient(AccountContext accountContext, ApiConfig timeProvider) {
        reporter = accountContext;
        this.timeProvider = timeProvider;
    }

    /**
     * @param response Response object
     * @throws RequestException - Different error types
     */
    public static void verifyResponseNoErrors(Response response) throws IOException, JSONException, RequestException {
        // Consumes and closes the response, so the caller must not read it again afterwards.
        JSONObject json = parseBodyAsJson(response);
        verifyJsonNoErrors(json);
    }

    /**
     * Verify the json for blocking errors or any request errors
     *
     * @param json Json object to verify
     * @throws RequestException - Different error types
     */
    public static void verifyJsonNoErrors(JSONObject json) throws JSONException, RequestException {
        // The first error entry is flattened to a single string, for example "field.code" for
        // object entries (see getErrorText).
        String errorCode = getFirstError(json, ERROR_FIELD);

        if (errorCode != null) {
            // Blocked-account codes are checked first so they surface as NetworkException; any
            // other code falls through to a plain RequestException.
            throwIfBlocked(errorCode);
            throwError(errorCode);
        }
    }

    /**
     * Variant of verifyJsonNoErrors that singles out "oauth_token.invalid" as
     * InvalidTokenException instead of checking for blocked accounts.
     */
    public static void verifyNoErrorsJson(JSONObject json) throws JSONException, InvalidTokenException, RequestException {
        String errorCode = getFirstError(json, ERROR_FIELD);
        if (errorCode != null) {
            throwIfInvalidToken(errorCode);
            throwError(errorCode);
        }
    }


    public void verifyErrorList(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseJson(readBody(response));
        // getString throws JSONException when "status" is missing, so a body without it never
        // counts as success.
        String status = json.getString("status");

        if ("ok".equals(status)) {
            return;
        }
        // On a non-ok status the first listed error is preferred; the status text itself becomes
        // the message only when there are no errors.
        List<String> errors = getErrorList(json, "errors");
        if ((errors != null) && (errors.size() > 0)) {
            throw new RequestException(errors.get(0));
        }
        throw new RequestException(status);
    }

    /**
     * Returns Void so it can be passed where a result-producing parser is expected; it always
     * returns null after all checks pass.
     */
    public Void verifyAllErrors(Response response) throws IOException, JSONException, RequestException, InvalidTokenException, NetworkException {

        final JSONObject json = parseBodyAsJson(response);
        final String errorCode = getFirstError(json, "errors");

        // Order matters: an invalid OAuth token wins over a blocked account, and both win over the
        // generic RequestException. Only the first error entry is examined.
        if (errorCode != null) {
            throwIfInvalidToken(errorCode);
            throwIfBlocked(errorCode);
            throwError(errorCode);
        }

        // Even without an errors array, a status other than "ok" still fails, with the status text
        // as the message.
        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }
        return null;
    }

    /**
     * Checks the error array for an invalid token or a generic error, then requires status "ok";
     * nothing from the body is returned.
     */
    public static void verifyStatusOk(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String errorCode = getFirstError(json, ERROR_FIELD);
        if (errorCode != null) {
            throwIfInvalidToken(errorCode);
            throwError(errorCode);
        }

        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }
    }

    /**
     * Performs the same two checks as verifyStatusOk: an error array first, then a required "ok"
     * status.
     */
    public static void verifyStatusOkChecked(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String errorCode = getFirstError(json, ERROR_FIELD);
        if (errorCode != null) {
            throwIfInvalidToken(errorCode);
            throwError(errorCode);
        }

        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }
    }

    /**
     * Tolerates "account.auth_passed". The code is removed from the error list, and an exception
     * is raised only if another error remains. For example, ["account.auth_passed",
     * "password.not_matched"] throws with "password.not_matched", while ["account.auth_passed"]
     * alone returns normally.
     */
    public void verifyIgnoringAuthPassed(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseJson(readBody(response));
        String status = json.getString("status");

        if ("ok".equals(status)) {
            return;
        }
        List<String> errors = getErrorList(json, "errors");

        if (errors != null) {
            errors.remove("account.auth_passed");
            if (errors.size() > 0) {
                throw new RequestException(errors.get(0));
            }
        }
    }

    /**
     * Reads an OAuth-style reply whose failure is a single "error" string rather than an errors
     * array. A GET_TOKEN event is reported either way.
     */
    public String parseAccessToken(Response response) throws IOException, JSONException, InvalidTokenException, PaymentAuthRequired, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        // Collects the analytics parameters. The finally block posts them whether the method
        // returns or throws, as long as the body itself parsed.
        final Map<String, String> params = new ArrayMap<>();
        try {
            String error = JsonHelper.getStringOrNull(json, "error");
            if (error != null) {
                params.put("success", "0");
                params.put("error", error);

                // "invalid_grant" becomes InvalidTokenException. "payment_auth_pending" becomes
                // PaymentAuthRequired, carrying the payment fields of the same JSON. Anything else
                // becomes RequestException.
                if (error.equals("invalid_grant")) {
                    throw new InvalidTokenException();
                }
                throwIfPaymentAuth(error, json, "payment_auth_pending");
                throwError(error);
            }

            params.put("success", "1");
            params.put("uid", json.optString("uid"));
            return json.getString("access_token");
        } finally {
            reporter.postEvent(AnalyticsTrackerEvent.CoreEvent.GET_TOKEN, params);
        }
    }

    /**
     * Parses whether an account-binding offer applies. A "yandex_token.invalid" error is treated
     * as an invalid token.
     */
    public OfferResult parseOfferStatus(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        JSONObject json = parseBodyAsJson(response);
        String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            if (error.equals("yandex_token.invalid")) throw new InvalidTokenException();
            throwError(error);
        }
        boolean isBound = json.optBoolean("is_account_bound");
        boolean offerAccepted = json.optBoolean("is_possible");
        // Binding takes priority over possibility. is_account_bound true gives LINKED regardless
        // of is_possible. Otherwise is_possible true gives ALLOWED, and neither gives DENIED.
        // Missing keys read as false, so DENIED is the default.
        AccessState accessState = isBound ? AccessState.LINKED : (offerAccepted ? AccessState.ALLOWED : AccessState.DENIED);

        // Missing "offer_delays" gives an empty list rather than null. A non-integer element makes
        // getInt throw JSONException.
        List<Integer> delayList = new ArrayList<>();
        JSONArray delays = json.optJSONArray("offer_delays");
        if (delays != null) {
            for (int i = 0; i < delays.length(); i++) {
                delayList.add(delays.getInt(i));
            }
        }

        return OfferResult.create(accessState, delayList);
    }

    /**
     * Builds the account's profile. The body must carry no errors and status "ok", and "account",
     * "display_name" and "person" must all exist, or getJSONObject throws.
     */
    public static AccountStatus parseProfile(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String firstError = getFirstError(json, "errors");
        if (firstError != null) {
            throwIfInvalidToken(firstError);
            throwError(firstError);
        }

        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }

        final JSONObject account = json.getJSONObject("account");

        final String displayName = JsonHelper.getStringOrNull(account.getJSONObject("display_name"), "name");

        final JSONObject person = account.getJSONObject("person");
        final String firstname = JsonHelper.getStringOrNull(person, "firstname");
        final String lastname = JsonHelper.getStringOrNull(person, "lastname");
        final String birthDate = JsonHelper.getStringOrNull(person, "birthday");
        final String genderString = JsonHelper.getStringOrNull(person, "gender");

        // Only the keys of "display_names" are kept, in the iteration order of the JSON object.
        // The list is null when the object is absent and empty when the object is empty.
        final List<String> availableDisplayNames;
        final JSONObject displayNames = account.optJSONObject("display_names");
        if (displayNames == null) {
            availableDisplayNames = null;
        } else {
            final Iterator<String> iterator = displayNames.keys();
            availableDisplayNames = new ArrayList<>();
            while (iterator.hasNext()) {
                availableDisplayNames.add(iterator.next());
            }
        }

        // Gender is converted only when present; otherwise it stays null rather than going through
        // PassportGender.from.
        final PassportPersonProfile.PassportGender gender = genderString != null ? PassportPersonProfile.PassportGender.Companion.from(genderString) : null;
        return new AccountStatus(displayName, firstname, lastname, birthDate, gender, availableDisplayNames);
    }

    public static String parseCountry(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyJsonNoErrors(json);
        final JSONArray array = json.getJSONArray("country");
        // Only the first country is returned; an empty array makes getString(0) throw
        // JSONException.
        return array.getString(0);
    }

    /**
     * The answer to a token revocation: true when the status is "ok", false for any other answer
     * or a body that is not JSON; an invalid token is reported as InvalidTokenException.
     */
    public static Boolean parseRevokeStatus(Response response) throws IOException, InvalidTokenException {
        final String body = readBody(response);
        try {
            final JSONObject json = parseJson(body);
            final String error = getFirstError(json, ERROR_FIELD);
            if (error != null) {
                throwIfInvalidToken(error);
                return false;
            }
            return "ok".equals(json.optString("status"));
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The track id a track was created or initialised with ("track_id").
     */
    public static String parseTrack(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyNoErrorsJson(json);
        return json.getString("track_id");
    }

    public static List<String> parseLogins(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyJsonNoErrors(json);
        final JSONArray array = json.getJSONArray("logins");
        final int count = array.length();
        final List<String> logins = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            logins.add(array.getString(i));
        }
        // The returned list is read-only, so callers that need to change it must copy it first.
        return Collections.unmodifiableList(logins);
    }

    public static String parseValidationErrors(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyJsonNoErrors(json);
        // Returns the first entry of "validation_errors", or null when that array is absent. These
        // are returned, not thrown, unlike "errors".
        return getFirstError(json, "validation_errors");
    }

    /**
     * Only the HTTP status class is checked; the body is neither read nor closed here.
     */
    public static Boolean isSuccessful(Response response) {
        return response.isSuccessful();
    }

    public static String parseId(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyNoErrorsJson(json);
        return json.getString("id");
    }

    public static String parseTrackId(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyNoErrorsJson(json);
        return json.getString("track_id");
    }

    /**
     * Success needs "jwt" and "expires_in" in the body. On failure the first error, or else the
     * status text, becomes the RequestException message.
     */
    public TokenInfo parseJwtResponse(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseJson(readBody(response));
        String status = json.getString("status");
        if ("ok".equals(status)) {
            String jwt = json.getString("jwt");
            long ttl = json.getLong("expires_in");
            return new TokenInfo(jwt, ttl);
        }
        List<String> errors = getErrorList(json, "errors");
        if ((errors != null) && (errors.size() > 0)) {
            throw new RequestException(errors.get(0));
        }
        throw new RequestException(status);
    }

    /**
     * Checks for generic errors and status "ok" without the invalid-token check. It returns true
     * whenever it does not throw.
     */
    public boolean isPassportStatusOk(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        final String firstError = getFirstError(json, "errors");
        if (firstError != null) {
            throwError(firstError);
        }

        final String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new RequestException(status);
        }

        return true;
    }

    public boolean checkAuthorized(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        // Problems are reported in the "code" field
        final JSONObject json = parseBodyAsJson(response);
        verifyNoErrorsJson(json);

        // Here an error arrives as a "code" string. "AuthorizationRequiredError" means the token
        // must be refreshed, so it maps to InvalidTokenException; any other non-empty code is a
        // RequestException.
        String errorString = json.optString("code");
        if (!TextUtils.isEmpty(errorString)) {
            if (TextUtils.equals(errorString, "AuthorizationRequiredError")) {
                throw new InvalidTokenException();
            } else {
                throw new RequestException(errorString);
            }
        }

        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new RequestException(status);
        }

        return true;
    }

    /**
     * Same checks as isStatusOkChecked: the error array through verifyNoErrorsJson, then status
     * "ok". It returns true or throws.
     */
    public boolean isStatusOk(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject gameInfoJson = parseBodyAsJson(response);
        verifyNoErrorsJson(gameInfoJson);

        final String status = gameInfoJson.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new RequestException(status);
        }

        return true;
    }

    public boolean isStatusOkChecked(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        JSONObject json = parseBodyAsJson(response);
        verifyNoErrorsJson(json);

        final String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new RequestException(status);
        }

        return true;
    }

    /**
     * This endpoint reports problems under "error", singular, which is still read as an array
     * through getFirstError.
     */
    public String parseLanguage(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, "error");
        if (error != null) {
            throw new RequestException(error);
        }
        return json.getString("language");
    }

    /**
     * "invalid_grant" becomes AuthResult with the server's "error_description", which is empty if
     * absent, so callers can show why the credentials were rejected. Other errors become
     * RequestException.
     */
    public MasterToken parseTokenOrInvalidGrant(Response response) throws IOException, JSONException, AuthResult, RequestException {
        JSONObject json = parseBodyAsJson(response);
        String error = JsonHelper.getStringOrNull(json, "error");
        if (error != null) {
            if (error.equals("invalid_grant")) {
                throw new AuthResult(error, json.optString("error_description"));
            }
            throwError(error);
        }
        String accessToken = json.getString("access_token");
        return MasterToken.Companion.fromString(accessToken);
    }

    public MasterToken parseTokenWithEvent(Response response, AnalyticsTrackerEvent.AnalyticsEvent loginEvent) throws IOException, JSONException, AuthResult, RequestException {
        // The event is posted before parsing with empty parameters, so it is recorded even when
        // parsing then throws.
        reporter.postEvent(loginEvent, new ArrayMap<String, String>());
        return parseTokenOrInvalidGrant(response);
    }

    /**
     * Unlike parseTokenOrInvalidGrant, the token is read from "token" and errors come from the
     * "errors" array.
     */
    public MasterToken parseToken(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseBodyAsJson(response);
        String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwError(error);
        }
        String token = json.getString("token");
        return MasterToken.Companion.fromString(token);
    }

    public PhoneNumberValidationResult parsePhoneNumberInfo(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, "error");
        if (error != null) {
            throw new RequestException(error);
        }

        // The number is taken in international form. Both validity flags default to false when the
        // server omits them.
        final String phoneNumber = json.getJSONObject("phone_number").getString("international");
        final boolean validForCall = json.optBoolean("valid_for_call", false);
        final boolean validForFlashCall = json.optBoolean("valid_for_flash_call", false);
        return new PhoneNumberValidationResult(phoneNumber, validForCall, validForFlashCall);
    }

    public PollingStatus parsePollResult(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            // "action.not_required" is not a failure: it yields the not-confirmed polling status,
            // so the caller keeps waiting instead of aborting.
            if ("action.not_required".equals(error)) {
                return PollingStatus.Companion.notConfirmed();
            }
            throwError(error);
        }

        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }

        // Both values are read as strings, or null when absent, and left to PollingStatus.parse to
        // interpret.
        final String pollInterval = JsonHelper.getStringOrNull(json, "poll_interval");
        final String expiresIn = JsonHelper.getStringOrNull(json, "expires_in");
        return PollingStatus.Companion.parse(pollInterval, expiresIn);
    }

    /**
     * Shifts a server time to the local clock using the response's Date header
     */
    public static long adjustTimestamp(Response response, long millis) {
        Date date = response.headers().getDate("Date");
        // Without a Date header the server time is taken to equal the local time, so the offset is
        // zero and millis comes back unchanged.
        long dateMs = date != null ? date.getTime() : System.currentTimeMillis();
        // Subtracts the server-minus-local clock offset. Example: if the server clock is 10 000 ms
        // ahead, then millis 50 000 becomes 40 000.
        return millis - (dateMs - System.currentTimeMillis());
    }

    public static void verifyNoErrorsOnly(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwIfInvalidToken(error);
            throwError(error);
        }
    }

    /**
     * Checks the first error for an invalid token and then runs verifyJsonNoErrors on the same
     * JSON, which can also raise a blocked-account NetworkException.
     */
    public static void verifyNoErrorsAndTokenValid(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwIfInvalidToken(error);
            throwIfBlocked(error);
        }
        verifyJsonNoErrors(json);
    }

    public static CodeRequest.PhoneCodeRequest parseSmsCodeResult(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwIfInvalidToken(error);
            throwError(error);
        }

        final String verificationId = json.getString("track_id");
        // "deny_resend_until" is given in seconds, converted to milliseconds, then passed through
        // adjustTimestamp to allow for the server clock offset. For example, 30 becomes 30 000
        // before adjustment.
        final long timeout = TimeUnit.SECONDS.toMillis(json.getInt("deny_resend_until"));
        final String phoneNumber = json.getJSONObject("number").getString("international");
        // The code length defaults to 6 digits when the server does not send it.
        final int codeLength = json.optInt("code_length", 6);
        return new CodeRequest.PhoneCodeRequest(verificationId, phoneNumber, adjustTimestamp(response, timeout), codeLength);
    }

    /**
     * Parses the reply to a confirmation-code request, choosing between an already-confirmed phone
     * and a call-based code.
     */
    public static CodeRequest parseSendCodeResult(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, ERROR_FIELD);

        if (error != null) {
            throwIfBlocked(error);
            // "phone.confirmed" means no code is needed, so it yields AlwaysEnabled instead of an
            // exception; other non-blocked errors throw.
            if (!"phone.confirmed".equals(error)) {
                throwError(error);
            }
            return new CodeRequest.AlwaysEnabled();
        } else {
            // Defaults when fields are missing: no resend delay (0), an unknown code length (-1),
            // and a null number template.
            final long timeout = TimeUnit.SECONDS.toMillis(json.optInt("deny_resend_until", 0));
            final int codeLength = json.optInt("code_length", -1);
            final String template =  JsonHelper.getStringOrNull(json, "calling_number_template");
            return new CodeRequest.CallCodeRequest(timeout, template, codeLength);
        }
    }

    /**
     * Reads a mail-provider login result in which a nested status of 1 means success and any other
     * value carries a "phrase" and "trace".
     */
    public static MasterToken parseXTokenFromStatus(JSONObject json)
            throws JSONException, AuthException {
        final JSONObject statusJson = json.getJSONObject("status");
        final int status = statusJson.getInt("status");
        if (status != 1) {
            String phrase = statusJson.getString("phrase");
            String trace = statusJson.getString("trace");
            JSONObject providerHint = json.optJSONObject("hint");
            AuthException.ErrorPair pair = null;
            // Server settings are attached only when the hint has both imap_server and
            // smtp_server; if either is missing, pair stays null.
            if (providerHint != null) {
                JSONObject imapServer = providerHint.optJSONObject("imap_server");
                JSONObject smtpServer = providerHint.optJSONObject("smtp_server");
                if ((imapServer != null) && (smtpServer != null)) {
                    final AuthException.ErrorInfo imap = parseServerConfig(imapServer);
                    final AuthException.ErrorInfo smtp = parseServerConfig(smtpServer);
                    pair = new AuthException.ErrorPair(imap, smtp);
                }
            }
            String providerName = json.optString("provider");
            MailProvider provider = null;
            // optString returns an empty string for a missing provider, so the lookup runs only
            // when a name is actually present.
            if (!providerName.equals("")) {
                provider = MailProvider.Lookup.find(providerName);
            }
            // The message joins phrase and trace with a space, for example "bad password" and
            // "abc" give "bad password abc".
            throw new AuthException(phrase + " " + trace, pair, provider);
        }
        final String xToken = json.getString("xtoken");
        return MasterToken.Companion.fromString(xToken);
    }

    /**
     * The caller passes the error code the endpoint uses for payment authorization, because the
     * endpoints differ, for example "payment_auth_pending" or "payment_auth.required".
     */
    public static void throwIfPaymentAuth(final String error,
                                          final JSONObject json,
                                          final String paymentAuthError) throws JSONException, PaymentAuthRequired {
        if (error.equals(paymentAuthError)) {
            // parsePaymentAuth returns null when the URL or context id is missing; that result
            // goes through Preconditions2.checkNotNull before being wrapped.
            final PaymentAuthArguments paymentAuth = parsePaymentAuth(json);
            throw new PaymentAuthRequired(Preconditions2.checkNotNull(paymentAuth));
        }
    }

    public static PaymentAuthArguments parsePaymentAuth(JSONObject json) throws JSONException {
        final String url = JsonHelper.getStringOrNull(json, "payment_auth_url");
        final String contextId = JsonHelper.getStringOrNull(json, "payment_auth_context_id");
        final JSONArray appIdsJson = json.optJSONArray("payment_auth_app_ids");
        // A missing "payment_auth_app_ids" leaves the list empty; both URL and context id are
        // required for a non-null result.
        final List<String> appIds = new ArrayList<>();
        if (appIdsJson != null) {
            for (int i = 0; i < appIdsJson.length(); i++) {
                appIds.add(appIdsJson.getString(i));
            }
        }
        if ((url != null) && (contextId != null)) {
            return new PaymentAuthArguments(url, contextId, appIds);
        } else {
            return null;
        }
    }

    /**
     * Extracts the track id and the person's names needed to finish an account. "state" defaults
     * to an empty string.
     */
    public static CompletionParams parseTrackAccount(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        final JSONObject json = parseBodyAsJson(response);
        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwIfInvalidToken(error);
            throwError(error);
        }

        String trackId = json.getString("track_id");
        final JSONObject account = json.getJSONObject("account");
        final JSONObject person = account.getJSONObject("person");
        String firstName = JsonHelper.getStringOrNull(person, "firstname");
        String lastName = JsonHelper.getStringOrNull(person, "lastname");

        String urlPart = json.optString("state", "");

        return new CompletionParams(trackId, firstName, lastName, urlPart);
    }

    /**
     * Parses an OAuth consent request. The client's full scope set, the scopes already granted and
     * the newly requested scopes are each parsed separately with parseScopeGroups.
     */
    public ConsentInfo parseClientGrantInfo(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        verifyNoErrorsJson(json);

        final String requestId = json.getString("request_id");
        // User confirmation counts as not required when "require_user_confirm" is absent.
        final boolean requiresUserConfirmation = json.optBoolean("require_user_confirm", false);

        final JSONObject client = json.getJSONObject("client");

        final String clientName = JsonHelper.getStringOrNull(client, "title");
        final String clientIconUrl = JsonHelper.getStringOrNull(client, "icon_url");
        final List<ConsentInfo.ScopeGroup> scopeGroups = parseScopeGroups(client.getJSONObject("scopes"));

        final List<ConsentInfo.ScopeGroup> grantedScopeGroups = parseScopeGroups(json.getJSONObject("already_granted_scopes"));
        final List<ConsentInfo.ScopeGroup> requestedScopeGroups = parseScopeGroups(json.getJSONObject("requested_scopes"));

        return new ConsentInfo(requestId, clientName, clientIconUrl, scopeGroups, requiresUserConfirmation, grantedScopeGroups, requestedScopeGroups);
    }

    /**
     * Expects {groupTitle: {scopeKey: {"title": ...}}}. Each group becomes a ScopeGroup whose
     * permissions pair the scope's title with its key, in the key iteration order of the JSON. For
     * example {"Mail": {"mail:read": {"title": "Read"}}} gives one group "Mail" with permission
     * ("Read", "mail:read").
     */
    private List<ConsentInfo.ScopeGroup> parseScopeGroups(JSONObject groupsJson) throws JSONException {
        List<ConsentInfo.ScopeGroup> scopeGroups = new ArrayList<>(groupsJson.length());

        final Iterator<String> scopeTitles = groupsJson.keys();
        while (scopeTitles.hasNext()) {
            final String title = scopeTitles.next();

            final JSONObject scopeJson = groupsJson.getJSONObject(title);
            final Iterator<String> scopeKey = scopeJson.keys();

            List<ConsentInfo.Permission> permissions = new ArrayList<>(scopeJson.length());
            while (scopeKey.hasNext()) {
                final String key = scopeKey.next();
                final JSONObject scope = scopeJson.getJSONObject(key);
                permissions.add(new ConsentInfo.Permission(scope.getString("title"), key));
            }
            scopeGroups.add(new ConsentInfo.ScopeGroup(title, permissions));
        }

        return scopeGroups;
    }

    /**
     * Requires no errors and status "ok" before returning the "task_id" value.
     */
    public String parseTaskId(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);

        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwError(error);
        }

        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }

        return json.getString("task_id");
    }

    public LiteDataOptions parseMagicLinkStatus(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseBodyAsJson(response);
        String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throwError(error);
        }

        final String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RequestException(status);
        }
        // Only the text "true" counts as confirmed. optString renders a JSON boolean as its text,
        // so both true and "true" match, and absence means false.
        boolean confirmed = "true".equals(json.optString("magic_link_confirmed"));
        LiteFieldRequirements requirements = parseLiteDataNecessity(json);

        return new LiteDataOptions(confirmed, requirements);
    }

    /**
     * Falls back to LiteFieldRequirements.DEFAULT when the block is absent. Otherwise each of
     * phone, name and password is mapped on its own, with null passed through when a key is
     * missing.
     */
    private LiteFieldRequirements parseLiteDataNecessity(JSONObject json) {
        JSONObject liteRequirements = json.optJSONObject("lite_data_necessity");
        if (liteRequirements == null) {
            return LiteFieldRequirements.DEFAULT;
        }

        String phoneSpec = JsonHelper.getStringOrNull(liteRequirements, "phone_number");
        FieldNecessity phoneNecessity = FieldNecessity.Companion.fromNetworkValue(phoneSpec);

        String nameSpec = JsonHelper.getStringOrNull(liteRequirements, "name");
        FieldNecessity nameNecessity = FieldNecessity.Companion.fromNetworkValue(nameSpec);

        String passwordSpec = JsonHelper.getStringOrNull(liteRequirements, "password");
        FieldNecessity passwordNecessity = FieldNecessity.Companion.fromNetworkValue(passwordSpec);

        return new LiteFieldRequirements(phoneNecessity, nameNecessity, passwordNecessity);
    }

    public AccountSuggestions parseAccountList(Response response) throws IOException, JSONException, RequestException {
        final JSONObject json = parseBodyAsJson(response);

        // Any error aborts with a plain RequestException; no invalid-token or blocked mapping is
        // done here.
        final String error = getFirstError(json, ERROR_FIELD);
        if (error != null) {
            throw new RequestException(error);
        }

        final JSONArray accounts = json.getJSONArray("accounts");

        List<AccountSuggestions.Suggestion> accountList = new ArrayList<>();
        for (int i = 0; i < accounts.length(); i++) {
            final JSONObject account = accounts.getJSONObject(i);

            final JSONObject phoneNumberJson = account.optJSONObject("phone_number");
            // The masked number is null when "phone_number" is absent. optString gives an empty
            // string when the object exists but lacks "masked_international".
            final String phoneNumber = phoneNumberJson != null ? phoneNumberJson.optString("masked_international") : null;

            // Each account must have "allowed_auth_flows", "uid", "login", "avatar_url" and
            // "display_name.name"; any missing one makes the whole parse throw JSONException.
            final JSONArray authFlowsArray = account.getJSONArray("allowed_auth_flows");
            final List<AccountSuggestions.AccountFlow> allowedAccountFlows = new ArrayList<>(authFlowsArray.length());
            for (int j = 0; j < authFlowsArray.length(); j++) {
                final AccountSuggestions.AccountFlow flow = AccountSuggestions.AccountFlow.PARSER.parse(authFlowsArray.getString(j));
                allowedAccountFlows.add(flow);
            }

            AccountSuggestions.Suggestion accountSuggestion = new AccountSuggestions.Suggestion(account.getString("uid"),
                    account.getString("login"),
                    account.getString("avatar_url"),
                    account.getJSONObject("display_name").getString("name"),
                    phoneNumber,
                    allowedAccountFlows
            );
            accountList.add(accountSuggestion);
        }

        // Registration options apply to the whole reply, not to a single account, and
        // "allowed_registration_flows" is required.
        final JSONArray suggestionTypeArray = json.getJSONArray("allowed_registration_flows");
        final List<AccountSuggestions.SuggestionType> allowedRegistrationTypes = new ArrayList<>(suggestionTypeArray.length());
        for (int i = 0; i < suggestionTypeArray.length(); i++) {
            final AccountSuggestions.SuggestionType suggestionType = AccountSuggestions.SuggestionType.PARSER.parse(suggestionTypeArray.getString(i));
            allowedRegistrationTypes.add(suggestionType);
        }

        return new AccountSuggestions(accountList, allowedRegistrationTypes);
    }

    /**
     * Like parseAccessToken, but errors come from the "errors" array and the reply may carry
     * either a token or an authorization code. GET_TOKEN is posted in every case once the body has
     * parsed.
     */
    public AccessTokenResult parseAccessTokenResult(Response response) throws IOException, JSONException, InvalidTokenException, PaymentAuthRequired, RequestException {
        JSONObject json = parseBodyAsJson(response);
        Map<String, String> params = new ArrayMap<>();
        try {
            List<String> errors = getErrorList(json, "errors");
            if ((errors != null) && (errors.size() > 0)) {
                params.put("success", "0");
                params.put("error", errors.get(0));

                if (errors.get(0).equals("invalid_grant")) {
                    throw new InvalidTokenException();
                }
                // Here the payment-authorization error code is "payment_auth.required", unlike the
                // one used in parseAccessToken.
                throwIfPaymentAuth(errors.get(0), json, "payment_auth.required");
                throwError(errors.get(0));
            }

            params.put("success", "1");
            params.put("uid", json.optString("uid"));

            String accessToken = json.optString("access_token");
            String tokenType = json.optString("token_type");
            long expiresIn = json.optLong("expires_in");
            // A token result needs both a non-empty access_token and a token_type. expires_in
            // defaults to 0 when absent.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
                return new AccessTokenResult(accessToken, tokenType, expiresIn);
            }

            // Without a token, a non-empty "code" gives a code-only result; with neither, the
            // reply is rejected as malformed JSON.
            String code = json.optString("code");
            if (!TextUtils.isEmpty(code)) {
                return new AccessTokenResult(code);
            }

            throw new JSONException("access_token or code should be in response");
        } finally {
            reporter.postEvent(AnalyticsTrackerEvent.CoreEvent.GET_TOKEN, params);
        }
    }

    public static MasterToken parseXTokenResponse(Response response)
            throws JSONException, IOException, AuthException {
        return parseXTokenFromStatus(parseBodyAsJson(response));
    }

    /**
     * Same status-1 rule as parseXTokenFromStatus, but any failure becomes a RequestException
     * "phrase trace" without server hints or provider.
     */
    public static MasterToken parseXTokenStatus(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseBodyAsJson(response);
        JSONObject statusJson = json.getJSONObject("status");
        int status = statusJson.getInt("status");
        if (status != 1) {
            String phrase = statusJson.getString("phrase");
            String trace = statusJson.getString("trace");
            throw new RequestException(phrase + " " + trace);
        }
        final String xToken = json.getString("xtoken");
        return MasterToken.Companion.fromString(xToken);
    }

    /**
     * Never throws on server errors: the errors list is passed into ClientInfo for the caller to
     * act on, and absent booleans read as false.
     */
    public ClientInfo parseAuthOptions(Response response) throws IOException, JSONException {
        JSONObject json = parseBodyAsJson(response);
        String trackId = json.optString("track_id");
        boolean canAuthorize = json.optBoolean("can_authorize");
        boolean canRegister = json.optBoolean("can_register");
        int primaryAliasType = json.optInt("primary_alias_type", -1);
        String maskedLogin = JsonHelper.getStringOrNull(json, "masked_login");
        JSONArray authMethodsJson = json.optJSONArray("auth_methods");
        List<AuthMethod> authMethods = new ArrayList<>();
        if (authMethodsJson != null) {
            for (int i = 0; i < authMethodsJson.length(); i++) {
                String token = authMethodsJson.getString(i);
                // Auth methods that PARSER does not recognise, shown by a null result, are dropped
                // instead of failing the parse.
                final AuthMethod parsedAuthMethod = AuthMethod.PARSER.parse(token);
                if (parsedAuthMethod != null) {
                    authMethods.add(parsedAuthMethod);
                }
            }
        }
        List<String> errors = getErrorList(json, ERROR_FIELD);
        String phoneNumber = getNestedString(json, "phone_number", "international");
        String maskedPhoneNumber = getNestedString(json, "secure_phone_number", "masked_international");
        String accountType = JsonHelper.getStringOrNull(json, "account_type");
        // The account type string is preferred. Only when it gives no mode does primary_alias_type
        // decide, with -1 standing in when that key is absent.
        AuthMode mode = AuthMode.Companion.fromNetworkValue(accountType);
        if (mode == null) {
            mode = AuthMode.Companion.fromPrimaryAliasType(primaryAliasType);
        }

        String magicLinkEmail = JsonHelper.getStringOrNull(json, "magic_link_email");
        return new ClientInfo(canAuthorize, canRegister, trackId, authMethods, errors, phoneNumber, maskedLogin, mode, magicLinkEmail, maskedPhoneNumber);
    }

    public ServerResponse parseServerTime(Response response) throws IOException, JSONException {
        Date serverDate = response.headers().getDate("Date");
        // The Date header is turned into whole seconds since the epoch as text, for example 1 700
        // 000 000 500 ms becomes "1700000000", and null is used when the header is absent.
        String timestamp = (serverDate != null) ? String.valueOf(serverDate.getTime() / 1000) : null;
        JSONObject json = parseBodyAsJson(response);
        return ServerResponse.Companion.create(json, timestamp);
    }

    public TrackInfo parseTrackAndHost(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        JSONObject json = parseBodyAsJson(response);
        // Passing a null event means no analytics are posted; errors are still mapped through
        // verifyNoErrorsJson.
        checkAndReport(json, null);
        String trackId = json.getString("track_id");
        String host = JsonHelper.getStringOrNull(json, "passport_host");
        return new TrackInfo(trackId, host);
    }

    public UserInfo2 parseUserInfo(Response response) throws IOException, JSONException, InvalidTokenException, RequestException {
        // HTTP 304 Not Modified means the cached info is still current, so null is returned and
        // the body is not read.
        if (response.code() == 304) {
            return null;
        }
        // The raw body text is kept because UserInfo2 receives both the parsed JSON and the
        // original string.
        String body = readBody(response);
        JSONObject json = parseJson(body);
        checkAndReport(json, null);
        // The local time and the ETag header are stored with the info, which supports conditional
        // requests.
        int originalTimestamp = timeProvider.getCurrentTime();
        String eTag = response.header("ETag");
        return UserInfo2.Companion.fromJsonObject(json, body, originalTimestamp, eTag);
    }

    public static TokenResult parseDeviceCode(Response response) throws IOException, JSONException, RequestException {
        JSONObject json = parseBodyAsJson(response);
        // Device-code replies report failure as a single OAuth "error" string. "verification_url"
        // may be null, while the other four fields are required.
        String error = JsonHelper.getStringOrNull(json, "error");
        if (error != null) {
            throwError(error);
        }
        return new TokenResult(
                json.getString("device_code"),
                json.getString("user_code"),
                JsonHelper.getStringOrNull(json, "verification_url"),
                json.getInt("interval"),
                json.getInt("expires_in"));
    }

    public com.yandex.passport.internal.CodeRequest parseCodeResult(Response response, Environment environment, AnalyticsTrackerEvent.AnalyticsEvent event) throws IOException, JSONException, InvalidTokenException, RequestException {
        final JSONObject json = parseBodyAsJson(response);
        checkAndReport(json, event);

        final String code = json.getString("code");
        final int expiresIn = json.getInt("expires_in");
        return new com.yandex.passport.internal.CodeRequest(environment, code, expiresIn);
    }

    /**
     * Runs verifyNoErrorsJson and, when an event is given, posts a failure result before
     * rethrowing, or a success result after passing. Example: a body with "oauth_token.invalid"
     * posts failure and then throws InvalidTokenException.
     */
    private void checkAndReport(JSONObject object, AnalyticsTrackerEvent.AnalyticsEvent event) throws JSONException, InvalidTokenException, RequestException {
        try {
            verifyNoErrorsJson(object);
        } catch (Throwable e) {
            if (event != null) {
                Map<String, String> params = AnalyticsTrackerEvent.buildResultMap(false, null);
                reporter.postEvent(event, params);
            }
            // Java's precise rethrow lets this Throwable escape only as the checked types the try
            // block can raise, which are all declared by this method.
            throw e;
        }

        if (event != null) {
            Map<String, String> params = AnalyticsTrackerEvent.buildResultMap(true, null);
            reporter.postEvent(event, params);
        }
    }

    public static JSONObject parseJson(String body) throws JSONException {
        return new JSONObject(body);
    }

    /**
     * An object entry becomes "field.code", or just "code" when the field is empty; both keys must
     * exist or getString throws. A plain string entry is returned as is. Example: {"code":
     * "invalid", "field": "password"} gives "password.invalid".
     */
    public static String getErrorText(JSONArray errors, int index) throws JSONException {
        final JSONObject obj = errors.optJSONObject(index);
        if (obj != null) {
            final String error = obj.getString("code");
            final String message = obj.getString("field");
            return !TextUtils.isEmpty(message) ? (message + '.' + error) : error;
        } else {
            return errors.optString(index);
        }
    }

    /**
     * Returns null only when the array is absent. If the array is present but empty, optString(0)
     * gives an empty string, so callers treat it as an error with empty text.
     */
    public static String getFirstError(JSONObject json, String param) throws JSONException {
        final JSONArray errors = json.optJSONArray(param);
        if (errors == null) {
            return null;
        }
        return getErrorText(errors, 0);
    }

    /**
     * Null when the parent object is missing. If the parent exists, the child key is mandatory and
     * getString throws without it.
     */
    public static String getNestedString(JSONObject json, String parent, String name) throws JSONException {
        final JSONObject object = json.optJSONObject(parent);
        return (object == null) ? null : object.getString(name);
    }

    /**
     * Declared void but always throws; callers rely on this to stop parsing after an error code.
     */
    public static void throwError(String error) throws RequestException {
        throw new RequestException(error);
    }

    /**
     * Only the exact code "oauth_token.invalid" counts; any other code returns quietly so the
     * caller's next check can run.
     */
    public static void throwIfInvalidToken(String error) throws InvalidTokenException {
        if (error.equals("oauth_token.invalid")) {
            throw new InvalidTokenException();
        }
    }

    /**
     * DomikErrors.isBlocked decides which codes count as blocked.
     */
    public static void throwIfBlocked(String error) throws NetworkException {
        if (DomikErrors.isBlocked(error)) {
            throw new NetworkException(error);
        }
    }

    public static String readBody(Response response) throws IOException {
        final ResponseBody body = response.body();
        // body.string() reads the whole stream into memory. The response is closed right after, so
        // a second read of the same response is not possible.
        final String string = body != null ? body.string() : null;
        response.close();
        if (string == null) {
            // A response with no body is reported as an IOException, the same category as network
            // failures.
            throw new IOException("empty response body");
        }
        return string;
    }

    public static JSONObject parseBodyAsJson(Response response) throws IOException, JSONException {
        return parseJson(readBody(response));
    }

    public static AuthException.ErrorInfo parseServerConfig(JSONObject json) throws JSONException {
        // "host", "port" and "ssl" are all required; a missing one throws JSONException.
        String server = json.getString("host");
        int port = json.getInt("port");
        boolean secured = json.getBoolean("ssl");
        return new AuthException.ErrorInfo(server, port, secured);
    }

    /**
     * Returns null, never an empty list, both when the array is absent and when it is empty.
     * Callers therefore test for null before using the result.
     */
    public static List<String> getErrorList(JSONObject json, String param) throws JSONException {
        JSONArray caption = json.optJSONArray(param);
        if (caption == null) {
            return null;
        }
        List<String> errors = new ArrayList<>();
        int count = caption.length();
        for (int index = 0; index < count; index++) {
            String str = getErrorText(caption, index);
            if (str == null) {
                return null;
            }
            errors.add(str);
        }
        return (errors.size() > 0) ? errors : null;
    }

    /**
     * Parses a login reply made with a one-time password. Success yields LoginData; failures are
     * mapped to the exception types the confirmation screens expect.
     */
    public LoginData parseOtpResult(Response response, String trackId, String rawPin) throws IOException, JSONException, CaptchaRequiredException, RequestException, ErrorResult {
        final String string = readBody(response);
        final JSONObject json = parseJson(string);
        final String status = json.getString("status");
        if ("ok".equals(status)) {
            // The tokens are removed from the JSON so that the later parsePaymentAuth call works
            // on the remaining fields. UserInfo2 is built from the untouched body string, which
            // still holds them.
            final MasterToken token = MasterToken.Companion.fromString(json.getString("x_token"));
            json.remove("x_token");

            DomikEnvironment domikEnvironment = null;

            final String accessToken = JsonHelper.getStringOrNull(json, "access_token");
            if (accessToken != null) {
                // The access token, if present, is paired with the entered pin to build the
                // environment; without it the environment stays null.
                domikEnvironment = DomikEnvironment.Factory.create(accessToken, rawPin);
            }
            json.remove("access_token");

            final UserInfo2 userInfo = UserInfo2.Companion.fromJson(string, this.timeProvider.getCurrentTime());

            return new LoginData(token, userInfo, domikEnvironment, parsePaymentAuth(json));
        } else {
            final List<String> errors = getErrorList(json, "errors");
            final String state = JsonHelper.getStringOrNull(json, "state");
            final String captchaUrl = json.optString("captcha_image_url");
            if ((errors != null) && (errors.size() > 0)) {
                // Checks run in a fixed order. "captcha.required" anywhere in the list wins. Next,
                // state "rfc_totp" gives ErrorResult with the first error. Then "rfc_otp.invalid"
                // or "otp.empty" gives ErrorResponseException. Anything else becomes
                // RequestException.
                if (errors.contains("captcha.required")) {
                    throw new CaptchaRequiredException("captcha.required", null, captchaUrl, trackId);
                } else if ("rfc_totp".equals(state)) {
                    throw new ErrorResult(errors.get(0), null, trackId);
                } else if (errors.contains("rfc_otp.invalid") || errors.contains("otp.empty")) {
                    throw new ErrorResponseException(errors.get(0), null, trackId);
                }
                throw new RequestException(errors.get(0));
            }
            throw new RequestException(status);
        }
    }

    /**
     * Collapses the captcha and ErrorResult cases of parseOtpResult into RequestException with the
     * same message, so callers only handle the basic exception types.
     */
    public LoginData parseAuthResultSafe(Response response, String trackId, String rawPin) throws IOException, JSONException, RequestException {
        try {
            return parseOtpResult(response, trackId, rawPin);
        } catch (CaptchaRequiredException e) {
            throw new RequestException(e.getMessage());
        } catch (ErrorResult e) {
            throw new RequestException(e.getMessage());
        }
    }

    /**
     * Password-login variant: the same success path as parseOtpResult, but user info is built
     * without a timestamp or tag, and there is no payment data or special error mapping.
     */
    public LoginData parseLoginResult(Response response, String rawPin) throws IOException, JSONException, RequestException {
        final String string = readBody(response);
        final JSONObject json = parseJson(string);
        final String status = json.getString("status");
        if ("ok".equals(status)) {
            final MasterToken token = MasterToken.Companion.fromString(json.getString("x_token"));
            json.remove("x_token");

            DomikEnvironment domikEnvironment = null;

            final String accessToken = JsonHelper.getStringOrNull(json, "access_token");
            if (accessToken != null) {
                domikEnvironment = DomikEnvironment.Factory.create(accessToken, rawPin);
            }
            json.remove("access_token");

            // Parsed from the full body string, so the removals above do not affect it.
            UserInfo2 userInfo = UserInfo2.Companion.fromJsonWithTag(string, null);

            return new LoginData(token, userInfo, domikEnvironment);
        } else {
            List<String> errors = getErrorList(json, "errors");

            if ((errors != null) && (errors.size() > 0)) {
                throw new RequestException(errors.get(0));
            }
            throw new RequestException(status);
        }
    }

    /**
     * Same parsing as parseLoginResult, applied to a session-based login reply.
     */
    public LoginData parseSessionResult(Response response, String rawPin) throws IOException, JSONException, RequestException {
        final String string = readBody(response);
        final JSONObject json = parseJson(string);
        final String status = json.getString("status");
        if ("ok".equals(status)) {
            final MasterToken token = MasterToken.Companion.fromString(json.getString("x_token"));
            json.remove("x_token");

            DomikEnvironment domikEnvironment = null;

            final String accessToken = JsonHelper.getStringOrNull(json, "access_token");
            if (accessToken != null) {
                domikEnvironment = DomikEnvironment.Factory.create(accessToken, rawPin);
            }
            json.remove("access_token");

            // Built from the full body string with a null tag, exactly as in parseLoginResult.
            UserInfo2 userInfo = UserInfo2.Companion.fromJsonWithTag(string, null);

            return new LoginData(token, userInfo, domikEnvironment);
        } else {
            List<String> errors = getErrorList(json, "errors");

            if ((errors != null) && (errors.size() > 0)) {
                throw new RequestException(errors.get(0));
            }
            throw new RequestException(status);
        }
    }

    public TokenInfo parseJwtToken(Response response) throws IOException, JSONException, RequestException, InvalidTokenException {
        // The body is read, and the response closed, before the status check, because every branch
        // below needs it as the token or as the error text.
        final String string = readBody(response);
        if (response.isSuccessful()) {
            // The whole body is the token, and the expiry passed is 0.
            return new TokenInfo(string, 0);
        } else if (response.code() == 401) {
            // HTTP 401 means the credentials used for the request are no longer valid, so callers
            // get InvalidTokenException rather than a generic failure.
            throw new InvalidTokenException();
        } else {
            throw new RequestException(string);
        }
    }

}
