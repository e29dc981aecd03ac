/*
 * Publishes whether the device has a connected network as LiveData. create() picks a subclass by
 * API level. Each subclass starts listening for changes when the LiveData gains its first active
 * observer and stops when it has none. Updates come through NetworkStateReceiver or
 * NetworkStateCallback, which are given the LiveData itself.
 */
package com.yandex.passport.network

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.Logger

@Suppress("DEPRECATION")
open class ConnectivityLiveData private constructor(internal val context: Context) : MutableLiveData<Boolean>() {

    /**
     * Shared by the connection check and the callback subclass.
     */
    internal val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Asks for the active network at call time, so the result is false when there is none.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Listens with a broadcast receiver for the connectivity and Wi-Fi state actions.
     */
    internal class ReceiverLiveData(context: Context) : ConnectivityLiveData(context) {

        private val intentFilter = IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
            addAction("android.net.wifi.WIFI_STATE_CHANGED")
        }

        private val receiver = NetworkStateReceiver(this)

        /**
         * Registering and unregistering follow the observer lifecycle, so the receiver is only
         * held while someone observes.
         */
        override fun onActive() {
            context.registerReceiver(
                receiver, intentFilter
            )
        }

        /**
         * Unregistering throws if the receiver is not registered, so the error is logged and not
         * passed on.
         */
        override fun onInactive() {
            try {
                context.unregisterReceiver(receiver)
            } catch (e: Exception) {
                Logger.logError(
                    "unregisterReceiver", e
                )
            }
        }
    }

    @SuppressLint("MissingPermission")
    internal class NetworkCallbackLiveData(context: Context) : ConnectivityLiveData(context) {

        /**
         * A request built with no extra settings, so networks of any kind are reported.
         */
        private val networkRequest = NetworkRequest.Builder().build()
        private val networkCallback = NetworkStateCallback(this)

        override fun onActive() {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            // Posting the current state at once means a new observer gets a value before any
            // callback fires.
            postValue(isNetworkConnected())
        }

        override fun onInactive() {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    companion object {

        // Network callbacks on API 21 and above, a broadcast receiver below.
        @JvmStatic
        fun create(context: Context): ConnectivityLiveData {
            // The private constructor means instances come only from here.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkCallbackLiveData(context)
            } else {
                ReceiverLiveData(context)
            }
        }
    }
}
