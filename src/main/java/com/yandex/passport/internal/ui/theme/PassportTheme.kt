/*
 * Maps a PassportTheme to a theme or style resource and resolves FOLLOW_SYSTEM through the
 * device's night-mode setting. Each mapper handles FOLLOW_SYSTEM by reading the system theme and
 * calling itself once more. Because currentSystemTheme returns only DARK or LIGHT, that recursion
 * always stops after one step.
 */
package com.yandex.passport.internal.ui.theme

import android.content.Context
import android.content.res.Configuration
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme

/**
 * Returns the theme unchanged unless it is FOLLOW_SYSTEM, so the result is never FOLLOW_SYSTEM.
 */
internal fun PassportTheme.resolveSystem(context: Context): PassportTheme {
    return if (this == PassportTheme.FOLLOW_SYSTEM) {
        context.currentSystemTheme()
    } else {
        this
    }
}

internal fun PassportTheme.toAutoLoginTheme(context: Context): Int {
    return when (this) {
        PassportTheme.LIGHT ->
            R.style.Passport_Theme_AutoLoginDialog_Light
        PassportTheme.DARK ->
            R.style.Passport_Theme_AutoLoginDialog_Dark
        // LIGHT_CUSTOM has no auto-login style of its own and shares the light one.
        PassportTheme.LIGHT_CUSTOM ->
            R.style.Passport_Theme_AutoLoginDialog_Light
        PassportTheme.FOLLOW_SYSTEM ->
            context.currentSystemTheme().toAutoLoginTheme(context)
    }
}

internal fun PassportTheme.toImmersiveTheme(context: Context): Int {
    return when (this) {
        PassportTheme.LIGHT ->
            R.style.PassportNext_Theme_Light_Immersive
        PassportTheme.DARK ->
            R.style.PassportNext_Theme_Dark_Immersive
        PassportTheme.LIGHT_CUSTOM ->
            R.style.PassportNext_Theme_Custom_Immersive
        PassportTheme.FOLLOW_SYSTEM ->
            context.currentSystemTheme().toImmersiveTheme(context)
    }
}

/**
 * Chooses the transparent paranja variant; here LIGHT_CUSTOM gets its own custom style.
 */
fun PassportTheme.toParanjaTheme(context: Context): Int {
    return when (this) {
        PassportTheme.LIGHT ->
            R.style.PassportNext_Theme_Light_Transparent_Paranja
        PassportTheme.LIGHT_CUSTOM ->
            R.style.PassportNext_Theme_Custom_Transparent_Paranja
        PassportTheme.DARK ->
            R.style.PassportNext_Theme_Dark_Transparent_Paranja
        PassportTheme.FOLLOW_SYSTEM ->
            context.currentSystemTheme().toParanjaTheme(context)
    }
}

/**
 * Returns current system theme of the device.
 * Never returns [PassportTheme.FOLLOW_SYSTEM]. If the system theme is undefined, returns [PassportTheme.LIGHT].
 */
private fun Context.currentSystemTheme(): PassportTheme {
    // Masking keeps only the night bits of uiMode, so other flags such as the UI type bits for car
    // or television modes do not affect the match.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> PassportTheme.DARK
        Configuration.UI_MODE_NIGHT_NO -> PassportTheme.LIGHT
        else -> PassportTheme.LIGHT
    }
}
