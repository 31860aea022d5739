/*
 * Each test builds a ConstrainedFrameLayout, applies its limits, and measures it against exact 300
 * by 120 specs. The limits override those exact sizes: maxWidth 100 turns 300 into 100, minHeight
 * 150 turns 120 into 150, and square with no limits gives 120 by 120, the smaller of the two
 * sides.
 */
package com.seldezo.ui

import android.view.View
import android.view.View.MeasureSpec
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class ConstrainedFrameLayoutTest {
    /**
     * The configure block runs before the measure, so every limit it sets is in place when
     * measuring starts.
     */
    private fun measure(configure: ConstrainedFrameLayout.() -> Unit): ConstrainedFrameLayout {
        val layout = ConstrainedFrameLayout(RuntimeEnvironment.getApplication())
        layout.configure()
        layout.measure(
            MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY)
        )
        return layout
    }

    @Test
    fun clampsToTheLimitsAndTheMinimumWins() {
        val layout = measure { maxWidth = 100; minHeight = 150; addView(View(context)) }
        assertEquals(100, layout.measuredWidth)
        assertEquals(150, layout.measuredHeight)
    }

    @Test
    fun squareTakesTheSmallerSide() {
        // No child is added here, so the result comes only from the 300 by 120 specs.
        val layout = measure { square = true }
        assertEquals(120, layout.measuredWidth)
        assertEquals(120, layout.measuredHeight)
    }
}
