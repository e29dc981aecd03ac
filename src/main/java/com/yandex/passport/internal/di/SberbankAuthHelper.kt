/*
 * Prepares and completes an authorization-code sign-in with PKCE against an external provider.
 * createAuthData generates a code verifier, hashes it into a challenge and draws a random state.
 * It then builds the authorize URI and looks for an installed app that can open it, returning
 * everything needed later in SberbankAuthData. After the redirect brings back a code, getTaskId
 * packs it with the same redirect URI and verifier into Base64 JSON. It sends this, with the same
 * scopes and client id, to the backend for the environment chosen at creation.
 */
package com.yandex.passport.internal.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.delivery.SberbankAuthData
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.network.errors.RequestException
import com.yandex.passport.internal.ui.browser.social.SocialBrowserUtils
import com.yandex.passport.internal.ui.util.CryptographyUtil
import com.yandex.passport.internal.ui.util.HashUtils
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject

@Singleton
public class SberbankAuthHelper @Inject constructor(
    private val context: Context,
    private val cliehtChooser: EnvironmentUrls,
    ) {
    /**
     * Read from resources on each call, so the authorize URI and the later exchange send the same
     * scope string.
     */
    private fun getScopes(): String = context.getString(R.string.passport_sberbank_scopes)

    /**
     * The verifier stays on the device in the returned data, and only its hash goes into the URI,
     * where it also serves as the nonce. The 64-character state is returned so a caller can match
     * it against the redirect.
     */
    public fun createAuthData(environment: Environment): SberbankAuthData {
        val redirectUrl = SocialBrowserUtils.getSberbankScheme(context)
        val codeVerifier = CryptographyUtil.createCodeChallenge()
        val codeChallenge = HashUtils.hashString(codeVerifier)
        val state = CryptographyUtil.randomString(STATE_LENGTH)

        val authUri = Uri.parse(AUTH_URL)
            .buildUpon()
            .appendQueryParameter("code_challenge", codeChallenge)
            .appendQueryParameter("nonce", codeChallenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("client_type", "PRIVATE")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("scope", getScopes())
            .appendQueryParameter("state", state)
            .appendQueryParameter("redirect_uri", redirectUrl)
            .build()

        // This is null when no installed app's package name starts with the expected prefix. The
        // URI is still returned either way.
        val sberbankPackage = findSberbankPackage(authUri)

        return SberbankAuthData(
            environment = environment,
            url = authUri,
            codeVerifier = codeVerifier,
            state = state,
            redirectUrl = redirectUrl,
            targetPackageName = sberbankPackage
        )
    }

    @Throws(RequestException::class, IOException::class, JSONException::class)
    public fun getTaskId(sberbankAuthData: SberbankAuthData, authorizationCode: String?, requestId: String): String {
        val encodedAuthParams = encodeAuthParams(sberbankAuthData, authorizationCode)

        val backendClient = cliehtChooser.getBackendClient(sberbankAuthData.environment)
        return backendClient.fetchEncodedToken(
            encodedAuthParams,
            getScopes(),
            CLIENT_ID,
            "sberbank",
            context.packageName,
            requestId
        )
    }

    /**
     * Builds version 1 JSON holding the code, redirect URI and verifier, converts it to bytes with
     * Kotlin's default UTF-8 and Base64-encodes it.
     */
    private fun encodeAuthParams(sberbankAuthData: SberbankAuthData, authorizationCode: String?): String {
        val authJson = JSONObject(
            mapOf(
                "version" to 1,
                "authorization_code" to authorizationCode,
                "redirect_uri" to sberbankAuthData.redirectUrl,
                "code_verifier" to sberbankAuthData.codeVerifier,
                "code_challenge_method" to "S256"
            )
        )

        return HashUtils.encodeBase64(authJson.toString().toByteArray())
    }

    private fun findSberbankPackage(uri: Uri): String? {
        val intent = Intent(Intent.ACTION_VIEW)
            .apply {
                data = uri
            }
        // Uses a prefix match, so any package whose name starts with the constant counts. The
        // first match in the resolver's order wins.
        return context.packageManager.queryIntentActivities(intent, SocialBrowserUtils.resolveFlags)
            .firstOrNull {
                it.activityInfo.packageName.startsWith(SBERBANK_PACKAGE)
            }?.activityInfo?.packageName
    }

    private companion object {
        const val SBERBANK_PACKAGE = "ru.sberbankmobile"

        const val AUTH_URL = "https://online.sberbank.ru/CSAFront/oidc/sberbank_id/authorize.do"
        const val CLIENT_ID = "<SBERBANK_CLIENT_ID>"
        const val STATE_LENGTH = 64
    }
}
