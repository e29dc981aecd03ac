/*
 * Shows a hidden group of views on click and removes the button that triggered it, so the
 * expansion can be done only once.
 */
package com.yandex.passport.experiments

import android.view.View
import android.view.ViewGroup
import android.widget.Button

class ShowMoreClickListener(
    private val moreLayout: ViewGroup,
    private val moreButton: Button
) : View.OnClickListener {

    override fun onClick(v: View?) {
        moreLayout.visibility = View.VISIBLE
        moreButton.visibility = View.GONE
    }
}
