/*
 * Caps the area its children get by turning any space beyond a maximum width or height into equal
 * padding on opposite sides, which centres the content. The limits come from XML attributes, and
 * an unset one defaults to Float.MAX_VALUE, which never adds padding.
 */
package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.passport.R

class BoundedFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val maxWidth: Float
    private val maxHeight: Float
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize: Float = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var paddingH = 0
        if (widthSize > maxWidth) {
            // Worked example: a width of 1000px with maxWidth 600 gives 200px of padding on each
            // side. An odd excess is truncated, so the content can end up 1px wider than the cap.
            paddingH = ((widthSize - maxWidth) / 2).toInt()
        }
        val heightSize: Float = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()
        var paddingV = 0
        if (heightSize > maxHeight) {
            paddingV = ((heightSize - maxHeight) / 2).toInt()
        }
        // The padding is set before super.onMeasure so that children are measured inside it. Any
        // padding given in XML is overwritten on every measure.
        setPadding(paddingH, paddingV, paddingH, paddingV)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.PassportBoundedFrameLayout, 0, 0)
        maxWidth = attributes.getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxWidth, Float.MAX_VALUE)
        maxHeight = attributes.getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxHeight, Float.MAX_VALUE)
        attributes.recycle()
        // Clipping is turned off so children can still draw into the padding band around them.
        setClipToPadding(false)
        setClipChildren(false)
    }
}
