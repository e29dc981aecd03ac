/*
 * Extension functions that set one side of a view's padding and keep the other three. Each side
 * has a pixel form and a dimension-resource form that converts the resource and delegates to the
 * pixel form.
 */
package com.yandex.passport.internal.ui.theme

import android.view.View
import androidx.annotation.DimenRes

internal fun View.setPaddingLeftDimen(@DimenRes res: Int) {
    // getDimension returns a float pixel value, and toInt truncates it, so 12.75 becomes 12.
    setPaddingLeftPx(resources.getDimension(res).toInt())
}

internal fun View.setPaddingLeftPx(left: Int) {
    setPadding(left, paddingTop, paddingRight, paddingBottom)
}

internal fun View.setPaddingTopDimen(@DimenRes res: Int) {
    setPaddingTopPx(resources.getDimension(res).toInt())
}
internal fun View.setPaddingTopPx(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

internal fun View.setPaddingRightDimen(@DimenRes res: Int) {
    setPaddingRightPx(resources.getDimension(res).toInt())
}
internal fun View.setPaddingRightPx(right: Int) {
    setPadding(paddingLeft, paddingTop, right, paddingBottom)
}

internal fun View.setPaddingBottomDimen(@DimenRes res: Int) {
    setPaddingBottomPx(resources.getDimension(res).toInt())
}
internal fun View.setPaddingBottomPx(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}
