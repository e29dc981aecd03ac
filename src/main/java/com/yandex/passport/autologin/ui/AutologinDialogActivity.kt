/*
 * Shows the autologin dialog as a top-anchored window that does not block touches outside it. Its
 * content slides down on first creation and slides back up before the activity finishes.
 * Subclasses supply the theme and the onDismiss action. DismissHelper receives onDismiss and the
 * saved state, and writes its state back in onSaveInstanceState. Touches on the content go through
 * a gesture detector built with SwipeDismissGestureListener.
 */
package com.yandex.passport.autologin.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.ui.shared.AuthSdkHost
import com.yandex.passport.internal.ui.theme.toAutoLoginTheme
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.internal.ui.autologin.DismissHelper
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Base activity for the autologin dialog that slides in from the top of the screen.
 */
abstract class AutologinDialogActivity : AuthSdkHost() {
    /**
     * These fields are set in onCreate; reading them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dismissHelper: DismissHelper
    lateinit var gestureDetector: GestureDetectorCompat
    lateinit var dialogContent: ViewGroup
    lateinit var textMessage: TextView
    lateinit var textSubMessage: TextView
    lateinit var textEmail: TextView
    lateinit var imageAvatar: CircleImageView
    lateinit var buttonAction: Button
    abstract fun getPassportTheme(): PassportTheme?
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout picks it up.
        setTheme(getPassportTheme()!!.toAutoLoginTheme(this))
        window.setGravity(Gravity.TOP)
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(R.layout.passport_activity_autologin)
        dialogContent = findViewById<ViewGroup>(R.id.dialog_content)
        textMessage = findViewById<TextView>(R.id.text_message)
        textEmail = findViewById<TextView>(R.id.text_email)
        textSubMessage = findViewById<TextView>(R.id.text_sub_message)
        imageAvatar = findViewById<CircleImageView>(R.id.image_avatar)
        buttonAction = findViewById<Button>(R.id.button_action)
        dismissHelper = DismissHelper(
            this, savedInstanceState,
            { this.onDismiss() },
            5000L
        )
        // Zero animation resources turn off the system transition; the dialog animates its own
        // content instead.
        overridePendingTransition(0, 0)
        gestureDetector = GestureDetectorCompat(this, SwipeDismissGestureListener(this))
        dialogContent.setOnTouchListener(GestureTouchListener(this))
        // Only a fresh start plays the entry animation. The content begins one dialog height above
        // its place and moves to a translation of zero, so a recreated activity appears already in
        // place.
        if (savedInstanceState == null) {
            dialogContent.setTranslationY(-resources.getDimension(R.dimen.passport_autologin_dialog_height))
            dialogContent.animate()
                .translationY(0f)
                .setDuration(
                    resources.getInteger(R.integer.passport_animation_duration).toLong()
                )
                .start()
        }
        // Gives the first child an elevation of 8 dp, converted to pixels for this device.
        ViewCompat.setElevation(
            dialogContent.getChildAt(0),
            ViewUtils.dpToPx(this, 8).toFloat()
        )
    }

    abstract fun onDismiss()

    open fun onDismissStart() {}
    /**
     * Instead of closing at once, slides the content up by its measured height. The real finish
     * runs only when that animation ends.
     */
    override fun finish() {
        dialogContent.animate()
            .translationY(
                -dialogContent.getMeasuredHeight()
                    .toFloat()
            )
            .setDuration(resources.getInteger(R.integer.passport_animation_duration).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishActivity()
                }
            })
            .start()
    }

    /**
     * Hides the content and finishes right away, with no exit animation.
     */
    fun hideAndFinish() {
        dialogContent.setVisibility(View.GONE)
        super.finish()
    }

    /**
     * Lets the animation listener reach Activity.finish without going back through the overriding
     * finish.
     */
    private fun finishActivity() {
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // Repeated here so that leaving the activity also runs without the system transition.
        overridePendingTransition(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dismissHelper.saveState(outState)
    }
}
