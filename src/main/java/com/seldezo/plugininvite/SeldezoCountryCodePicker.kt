/*
 * A CountryCodePicker that presets country preference, auto-detection and example-number hints,
 * then applies dialog colors, content color and size from layout attributes. Every constructor
 * runs the same init on itself. Country changes go to one CountryCodeListener held in
 * seldezoListener. Assigning that listener reports the current country to it immediately; later
 * changes arrive through the library's change callback or through dispatchCountryChange.
 */
package com.seldezo.plugininvite

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.hbb20.CountryCodePicker
import app.ui.AttrIds

class SeldezoCountryCodePicker : CountryCodePicker {

    /**
     * The new listener is called with the current code before it is stored, and a null listener
     * reports nothing. The !! throws if no country code is selected when a listener is assigned.
     */
    var seldezoListener: CountryCodeListener? = null
        set(listener) {
            val code = getSelectedCountryCode()
            listener?.onCountrySelected(code!!)
            field = listener
        }

    constructor(context: Context) : super(context) {
        init(this, context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(this, context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(this, context, attrs, defStyleAttr)
    }

    private fun init(picker: SeldezoCountryCodePicker, context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Every country change is forwarded to seldezoListener. It is ignored while seldezoListener is
        // unset.
        picker.setOnCountryChangeListener {
            picker.seldezoListener?.onCountrySelected(picker.getSelectedCountryCode())
        }
        // These three countries lead the picker's list.
        picker.setCountryPreference("US,MX,BR")
        picker.setAutoDetectedCountry(true)
        // Detection tries SIM, then locale, then network.
        picker.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK)
        picker.setHintExampleNumberEnabled(true)
        // Without layout attributes, the library's own colors and size are kept.
        if (attrs != null) {
            val styled = context.obtainStyledAttributes(attrs, AttrIds.SeldezoCountryCodePicker, defStyleAttr, 0)
            // An attribute missing from the layout gives a color of 0 here.
            picker.setDialogBackgroundColor(styled.getColor(AttrIds.SeldezoCountryCodePicker_ccpDialog_backgroundColor, 0))
            picker.setDialogTextColor(styled.getColor(AttrIds.SeldezoCountryCodePicker_ccpDialog_textColor, 0))
            // Content color is skipped in the layout editor preview. Without one in the layout it is
            // the theme's text color, so the country reads on a dark window too.
            if (!picker.isInEditMode) {
                val text = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
                // The layout's content color wins; the theme's textColorPrimary is used only when
                // it is absent, and a fixed fallback only when both are.
                picker.setContentColor(styled.getColor(AttrIds.SeldezoCountryCodePicker_ccp_contentColor, text.getColor(0, -16777216)))
                text.recycle()
            }
            // Only a positive size applies, and it is used for all three parts: 48px sets the
            // text, flag and arrow to 48. Absent or 0 leaves the library sizes.
            val size = styled.getDimensionPixelSize(AttrIds.SeldezoCountryCodePicker_ccp_textSize, 0)
            if (size > 0) {
                picker.textView_selectedCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
                picker.setFlagSize(size)
                picker.setArrowSize(size)
            }
            // Recycled only after every read above, since a recycled TypedArray must not be read.
            styled.recycle()
        }
    }

    interface CountryCodeListener {
        fun onCountrySelected(cc: String)
    }

    companion object {
        /** Tells the picker's listener the country selected now; ignored while none is set. */
        @JvmStatic
        fun dispatchCountryChange(picker: SeldezoCountryCodePicker) {
            picker.seldezoListener?.onCountrySelected(picker.getSelectedCountryCode())
        }
    }
}
