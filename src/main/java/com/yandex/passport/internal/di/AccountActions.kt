/*
 * Carries out account operations for a stored master account by uid: rate-limited sync, profile
 * read and update, avatar upload, and building sign-in session URLs. Each public method looks up
 * the master account from the account storage and throws PassportAccountNotFoundException if it is
 * absent. It then picks a backend or frontend client by the uid's environment and calls it with
 * the master token. Methods that change data on the server end with a forced account sync. URL
 * building goes through getAuthUrlResult, and getAuthUrlFromProperties reports every outcome to
 * analytics before it returns or rethrows.
 */
package com.yandex.passport.internal.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportSyncLimitExceededException
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.Uid
import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.account.refresh.AccountStore
import com.yandex.passport.account.refresh.AccountSynchronizer
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.db.DatabaseHelper
import com.yandex.passport.delivery.AccountStatus
import com.yandex.passport.delivery.Credentials
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.network.errors.InvalidTokenException
import com.yandex.passport.network.errors.RequestException
import com.yandex.passport.internal.model.TrackInfo
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONException

public class AccountActions(
    private val context: Context,
    private val accountsRetriever: AccountStorage,
    private val clientChooser: EnvironmentUrls,
    private val accountSynchronizer: AccountSynchronizer,
    private val preferencesHelper: DatabaseHelper,
    private val clock: ApiConfig,
    private val contextUtils: ApiConfig2,
    private val accountsUpdater: AccountStore,
    private val eventReporter: EventReporter
) {

    @Throws(
        PassportAccountNotFoundException::class,
        InvalidTokenException::class,
        IOException::class,
        JSONException::class,
        RequestException::class,
        PassportSyncLimitExceededException::class
    )
    /**
     * Enforces a sliding-window limit whose length and count come from integer resources. For
     * example, with a 24-hour window and a limit of 3, stored timestamps at now−30h, now−5h and
     * now−1h filter down to two. The sync then runs and the pruned list plus now is saved. A third
     * recent timestamp would make the method throw PassportSyncLimitExceededException instead.
     */
    fun syncAccount(uid: Uid) {
        val syncWindowSizeHours = context.resources.getInteger(R.integer.passport_sync_limit_durations_hours)
        val syncWindowSizeMs = TimeUnit.HOURS.toMillis(syncWindowSizeHours.toLong())
        val allowedSyncCount = context.resources.getInteger(R.integer.passport_sync_limit_count)

        // Only syncs inside the current window count towards the limit
        val now = TimeUnit.SECONDS.toMillis(clock.currentTime.toLong())
        // A timestamp later than now gives a negative difference, so it is kept and counted.
        val syncTimestamps = preferencesHelper.getSyncTimestamps(uid)
            .filter { now - it < syncWindowSizeMs }

        if (syncTimestamps.size >= allowedSyncCount) {
            throw PassportSyncLimitExceededException()
        }

        // The attempt is recorded before the account lookup and sync, so an attempt that then
        // fails with a missing account or a network error still counts toward the limit. Saving
        // the filtered list also drops expired entries from storage.
        preferencesHelper.setSyncTimestamps(uid, syncTimestamps + now)

        val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        accountSynchronizer.sync(masterAccount.account, true)
    }

    @Throws(
        PassportAccountNotFoundException::class,
        InvalidTokenException::class,
        IOException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Fetches a device token with the master token, then submits the profile with both. A forced
     * sync follows only if both calls succeed.
     */
    fun updatePersonProfile(uid: Uid, personProfile: AccountStatus) {
        val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        val backendClient = clientChooser.getUrlProvider(masterAccount.uid.environment)
        val deviceToken = backendClient.fetchDeviceToken(masterAccount.masterToken)
        backendClient.submitDeviceData(deviceToken, masterAccount.masterToken, personProfile)
        accountSynchronizer.sync(masterAccount.account, true)
    }

    @Throws(
        PassportAccountNotFoundException::class,
        InvalidTokenException::class,
        IOException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Read-only: it returns the backend's answer directly, passes both flags through unchanged and
     * does no sync.
     */
    fun getPersonProfile(uid: Uid, withSocialProfiles: Boolean, forceRefresh: Boolean): AccountStatus {
        val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        val backendClient = clientChooser.getUrlProvider(masterAccount.uid.environment)
        return backendClient.fetchLoginOptions(masterAccount.masterToken, withSocialProfiles, forceRefresh)
    }

    @Throws(
        PassportAccountNotFoundException::class,
        InvalidTokenException::class,
        IOException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Reads the whole stream into memory, compresses it and uploads it with the master token, then
     * forces a sync.
     */
    fun uploadAvatar(uid: Uid, uri: Uri) {
        val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        val backendClient = clientChooser.getUrlProvider(masterAccount.uid.environment)

        try {
            // A null stream becomes an IOException, so callers see only the declared exception
            // types. The use block closes the stream after the upload.
            context.contentResolver.openInputStream(uri)?.use {
                backendClient.submitPhotoData(masterAccount.masterToken, compressBytes(it.readBytes()))
            } ?: throw IOException("Illegal uri")
        } catch (e: SecurityException) {
            throw IOException(e)
        }
        accountSynchronizer.sync(masterAccount.account, true)
    }

    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Runs the whole chain inside a catch-all so the analytics report always happens exactly once.
     * It reports a null error on success, or the caught exception, which is then rethrown
     * unchanged. A non-String "yandexuid" value fails the cast and is reported and rethrown the
     * same way.
     */
    fun getAuthUrlFromProperties(properties: Credentials): Uri {
        var result: Uri? = null
        var error: Exception? = null
        try {
            val authUrlResult = getAuthUrlResult(
                properties.uid,
                properties.returnUrl,
                properties.analyticsParams["yandexuid"] as String?)

            result = clientChooser.getFrontendClient(properties.uid.environment).buildSessionUri(authUrlResult.trackId, properties.tld)
        } catch (e: Exception) {
            error = e
        }
        eventReporter.reportAuthUrl(properties.uid, properties.analyticsParams, error)
        if (error != null) throw error
        // result is assigned whenever no exception was caught, so the non-null assertion holds
        // here.
        return result!!
    }

    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Unlike getAuthUrlFromProperties, this path sends no analytics and needs the track's payload
     * as its base URL. A missing payload becomes a RequestException.
     */
    fun getFrontendUrl(uid: Uid, returnUrl: String): Uri {
        val authUrlResult = getAuthUrlResult(uid, returnUrl, null)
        val baseUrl = authUrlResult.payload ?: throw RequestException("authUrlResult.host == null")
        return clientChooser.getFrontendClient(uid.environment).buildSessionUriFromBase(authUrlResult.trackId, baseUrl)
    }

    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Derives the tld from the current locale and uses the frontend's profile page as the return
     * url. It then delegates, so this call is also reported to analytics.
     */
    fun getAccountManagementUrl(uid: Uid): Uri {
        val frontendClient = clientChooser.getFrontendClient(uid.environment)
        val tld = frontendClient.getTldForLocale(contextUtils.getLocale())
        val returnUrl = frontendClient.buildProfileLiteUrl()
        return getAuthUrlFromProperties(Credentials.Builder()
            .setUid(uid).setReturnUrl(returnUrl).setTld(tld).build())
    }

    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        RequestException::class
    )
    /**
     * Shared lookup for the URL builders. If the backend rejects the master token, the stored
     * account is invalidated before the exception is rethrown. All other failures propagate
     * untouched.
     */
    private fun getAuthUrlResult(uid: Uid, returnUrl: String?, yandexUid: String?): TrackInfo {
        val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        try {
            return clientChooser.getUrlProvider(uid.environment)
                .fetchUserProfile(returnUrl, masterAccount.masterToken, yandexUid)
        } catch (e: InvalidTokenException) {
            accountsUpdater.invalidateMasterToken(masterAccount)
            throw e
        }
    }

    companion object {
        /**
         * A threshold on the byte length of the encoded input (7 × 1024 × 1024 = 7,340,032), not
         * on pixel count.
         */
        const val MAX_IMAGE_SIZE = 7 * 1024 * 1024
        private const val TARGET_SIZE = 1000
        private const val JPEG_QUALITY = 85

        // Images above MAX_IMAGE_SIZE are scaled so that their longer side is TARGET_SIZE, then re-encoded as JPEG
        private fun compressBytes(bytes: ByteArray): ByteArray {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Illegal image")
            // Only the longer side decides the scale. A 4000×3000 image becomes 1000×750
            // (1000/4000×3000), a 3000×4000 image becomes 750×1000, and a square image takes the
            // else branch to 1000×1000. The false flag turns off filtering while scaling.
            val scaledBitmap = if (bytes.size > MAX_IMAGE_SIZE) {
                val bitmapWidth: Int
                val bitmapHeight: Int
                if (bitmap.width > bitmap.height) {
                    bitmapWidth = TARGET_SIZE
                    bitmapHeight = (TARGET_SIZE.toFloat() / bitmap.width * bitmap.height).toInt()
                } else {
                    bitmapWidth = (TARGET_SIZE.toFloat() / bitmap.height * bitmap.width).toInt()
                    bitmapHeight = TARGET_SIZE
                }
                Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false)
            } else {
                bitmap
            }
            // Output is always JPEG at quality 85, whatever the input format, so smaller files are
            // still re-encoded. Both bitmaps are recycled before the bytes are returned.
            return ByteArrayOutputStream().use { outputStream ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)
                bitmap.recycle()
                scaledBitmap.recycle()
                outputStream.toByteArray()
            }
        }
    }

}
