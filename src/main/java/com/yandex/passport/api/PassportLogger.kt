/*
 * Defines the logging sink used by Passport, with two ready implementations. One drops every
 * message, and the other forwards messages to android.util.Log.
 */
package com.yandex.passport.api

import android.util.Log

/**
 * A logger.
 *
 * @see [PassportLogger.AndroidLogger]
 * @see [PassportLogger.BlankLogger]
 */
interface PassportLogger {

    fun log(logLevel: Int, tag: String, message: String)

    fun log(logLevel: Int, tag: String, message: String, th: Throwable)

    /** A mock logger doing nothing for all log levels. */
    object BlankLogger : PassportLogger {
        override fun log(logLevel: Int, tag: String, message: String) {}
        override fun log(logLevel: Int, tag: String, message: String, th: Throwable) {}
    }

    /** A logger from [android.util.Log] */
    object AndroidLogger : PassportLogger {
        override fun log(logLevel: Int, tag: String, message: String) {
            // The level is passed straight to Log.println as the priority, so it should be one of
            // the Log level constants.
            Log.println(logLevel, tag, message)
        }

        override fun log(logLevel: Int, tag: String, message: String, th: Throwable) {
            // Maps the level to the matching Log method so the throwable's stack trace is logged,
            // with Log.ASSERT going to wtf. An unrecognised level falls back to Log.i and drops
            // the throwable.
            when (logLevel) {
                Log.VERBOSE -> Log.v(tag, message, th)
                Log.DEBUG -> Log.d(tag, message, th)
                Log.INFO -> Log.i(tag, message, th)
                Log.WARN -> Log.w(tag, message, th)
                Log.ERROR -> Log.e(tag, message, th)
                Log.ASSERT -> Log.wtf(tag, message, th)
                else -> Log.i(tag, message)
            }
        }
    }
}
