package com.belvovia.sss.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The panel of the select-image screen that floats over the photo grid (the album list). A plain
 * RelativeLayout.
 */
class FloatRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
