/*
 * An ErrorView with a red background that schedules its own hide. Each show posts AutoHideRunnable
 * on the main looper after 3000 ms and replaces any pending post, and an explicit hideAnimated
 * cancels the post.
 */
package com.yandex.passport.internal.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.yandex.passport.R
import com.yandex.passport.errorview.AutoHideRunnable

class TemporaryErrorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ErrorView(context, attributeSet, defStyleAttr) {
    private val hideRunnable = AutoHideRunnable(this)
    private val handler = Handler(Looper.getMainLooper())
    override fun show(message: String) {
        // Removing the pending post first restarts the timer, so a second message gets the full
        // 3000 ms.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, ERROR_DISPLAY_DURATION_MS)
        super.show(message)
    }

    override fun hideAnimated() {
        // Cancels the scheduled run so it cannot fire after a manual hide.
        handler.removeCallbacks(hideRunnable)
        super.hideAnimated()
    }

    companion object {
        const val ERROR_DISPLAY_DURATION_MS: Long = 3000
    }

    init {
        // This runs after ErrorView's init, so red replaces the half-black background set there.
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_red))
    }
}
