package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The intro's step marker: one dot per step up to [position], the dot of the current step in the
 * theme's primary colour and the steps before it in its outline colour. A secondary step (beside
 * the main sequence) draws its dots smaller.
 */
@Composable
fun introStepMarker(position: Int, secondary: Boolean) {
    val colors = MaterialTheme.colorScheme
    val dot = if (secondary) 6.dp else 10.dp
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        for (index in 0..maxOf(position, 0)) {
            Box(
                Modifier
                    .padding(horizontal = 4.dp)
                    .size(dot)
                    .background(if (index == position) colors.primary else colors.outline, CircleShape)
            )
        }
    }
}

/** introStepMarker of a main-sequence step, with the composer that the compiled transition lambdas hold. */
fun PrimaryStepContent(position: Int, composer: Composer, changed: Int) {
    val body: @Composable () -> Unit = { introStepMarker(position, false) }
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** introStepMarker of a step beside the main sequence. */
fun SecondaryStepContent(position: Int, composer: Composer, changed: Int) {
    val body: @Composable () -> Unit = { introStepMarker(position, true) }
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit).invoke(composer, changed)
}
