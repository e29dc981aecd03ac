/*
 * Wraps the system accessibility service. Two read-only properties report whether accessibility
 * and touch exploration are on, and static helpers send a focus event or a spoken announcement
 * from a view. Each property queries the service again on every read.
 */
package com.yandex.passport.ui.shared

import android.content.Context
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import javax.inject.Inject

class PasswordAnalytics @Inject constructor(context: Context) {
  /**
   * Nullable because getSystemService can return null, in which case both properties answer false.
   */
  private val accessibilityManager: AccessibilityManager? =
    context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

  val isAccessibilityEnabled: Boolean
    get() {
      val accessibilityManager = accessibilityManager
      return accessibilityManager?.isEnabled ?: false
    }

  val isTouchExplorationEnabled: Boolean
    get() {
      val accessibilityManager = accessibilityManager
      return accessibilityManager?.isTouchExplorationEnabled ?: false
    }

  companion object Reporter {
    @JvmStatic
    fun sendFocusEvent(element: View?) {
      // A null view makes this call do nothing.
      element?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Announces [textRes] through [source]; does nothing before API 16 or without a view.
     */
    @JvmStatic
    fun announce(
      source: View?, textRes: CharSequence
    ) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && source != null) {
        source.announceForAccessibility(textRes)
      }
    }
  }
}
