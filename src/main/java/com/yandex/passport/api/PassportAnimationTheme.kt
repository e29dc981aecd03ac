/*
 * Declares the six animation resource ids a Passport animation theme supplies: an enter and exit
 * pair for open, for close-forward and for close-back. It also declares a fluent builder for them.
 * Callers get a builder from Builder.Factory.create, which returns an AnimationThemeBuilder. They
 * chain the setters, since each returns the builder, and then call build.
 */
package com.yandex.passport.api

import androidx.annotation.AnimRes
import com.yandex.passport.internal.AnimationTheme

/**
 * A theme to configure Passport SDK animations.
 * For available properties see [PassportAnimationTheme.Builder].
 */
interface PassportAnimationTheme {

    @AnimRes
    fun getOpenEnterAnimation(): Int

    @AnimRes
    fun getOpenExitAnimation(): Int

    @AnimRes
    fun getCloseForwardEnterAnimation(): Int

    @AnimRes
    fun getCloseForwardExitAnimation(): Int

    @AnimRes
    fun getCloseBackEnterAnimation(): Int

    @AnimRes
    fun getCloseBackExitAnimation(): Int

    /** @see PassportAnimationTheme */
    interface Builder {
        /**
         * An enter animation on open.
         */
        fun setOpenEnterAnimation(@AnimRes openEnterAnimation: Int): Builder

        /**
         * An exit animation on open.
         */
        fun setOpenExitAnimation(@AnimRes openExitAnimation: Int): Builder

        /**
         * An enter animation on a close forward action.
         */
        fun setCloseForwardEnterAnimation(@AnimRes closeForwardEnterAnimation: Int): Builder

        /**
         * An exit animation on a close forward action.
         */
        fun setCloseForwardExitAnimation(@AnimRes closeForwardExitAnimation: Int): Builder

        /**
         * An enter animation on a close back action.
         */
        fun setCloseBackEnterAnimation(@AnimRes closeBackEnterAnimation: Int): Builder

        /**
         * An exit animation on a close back action.
         */
        fun setCloseBackExitAnimation(@AnimRes closeBackExitAnimation: Int): Builder

        /** @return A build [PassportAnimationTheme] instance. */
        fun build(): PassportAnimationTheme

        object Factory {
            @JvmStatic
            fun create(): Builder = AnimationTheme.AnimationThemeBuilder()
        }
    }
}
