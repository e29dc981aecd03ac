package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAnimationTheme

/** The animations of the login screens' transitions; see [PassportAnimationTheme]. */
data class AnimationTheme(
    private val openEnterAnimation: Int,
    private val openExitAnimation: Int,
    private val closeForwardEnterAnimation: Int,
    private val closeForwardExitAnimation: Int,
    private val closeBackEnterAnimation: Int,
    private val closeBackExitAnimation: Int
) : PassportAnimationTheme, Parcelable {

    override fun getOpenEnterAnimation() = openEnterAnimation

    override fun getOpenExitAnimation() = openExitAnimation

    override fun getCloseForwardEnterAnimation() = closeForwardEnterAnimation

    override fun getCloseForwardExitAnimation() = closeForwardExitAnimation

    override fun getCloseBackEnterAnimation() = closeBackEnterAnimation

    override fun getCloseBackExitAnimation() = closeBackExitAnimation

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(openEnterAnimation)
        parcel.writeInt(openExitAnimation)
        parcel.writeInt(closeForwardEnterAnimation)
        parcel.writeInt(closeForwardExitAnimation)
        parcel.writeInt(closeBackEnterAnimation)
        parcel.writeInt(closeBackExitAnimation)
    }

    /** Unset animations are 0: no animation. */
    class AnimationThemeBuilder : PassportAnimationTheme.Builder {
        private val animations = IntArray(6)

        override fun setOpenEnterAnimation(openEnterAnimation: Int) = apply { animations[0] = openEnterAnimation }

        override fun setOpenExitAnimation(openExitAnimation: Int) = apply { animations[1] = openExitAnimation }

        override fun setCloseForwardEnterAnimation(closeForwardEnterAnimation: Int) =
            apply { animations[2] = closeForwardEnterAnimation }

        override fun setCloseForwardExitAnimation(closeForwardExitAnimation: Int) =
            apply { animations[3] = closeForwardExitAnimation }

        override fun setCloseBackEnterAnimation(closeBackEnterAnimation: Int) =
            apply { animations[4] = closeBackEnterAnimation }

        override fun setCloseBackExitAnimation(closeBackExitAnimation: Int) =
            apply { animations[5] = closeBackExitAnimation }

        override fun build() = AnimationTheme(
            animations[0], animations[1], animations[2], animations[3], animations[4], animations[5]
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnimationTheme> {
            override fun createFromParcel(source: Parcel) = AnimationTheme(
                source.readInt(), source.readInt(), source.readInt(),
                source.readInt(), source.readInt(), source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<AnimationTheme>(size)
        }

        @JvmStatic
        fun from(theme: PassportAnimationTheme) = AnimationTheme(
            theme.getOpenEnterAnimation(),
            theme.getOpenExitAnimation(),
            theme.getCloseForwardEnterAnimation(),
            theme.getCloseForwardExitAnimation(),
            theme.getCloseBackEnterAnimation(),
            theme.getCloseBackExitAnimation()
        )
    }
}
