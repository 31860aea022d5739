/*
 * Builds the three-section layout by remembering three height states and handing them, with the
 * content lambdas, to SectionsLayoutContent inside BoxWithConstraints. An overload takes an
 * explicit Composer and changed flags and runs the same layout through a stored lambda cast to
 * ComposableLambda.
 */
package app.sections

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun ThreeSectionLayout(
    modifier: Modifier,
    imageContent: @Composable () -> Unit,
    middleContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // The large starting heights for footer and middle keep the sum above any finite maxHeight, so
    // the image is hidden until both are measured.
    val footerHeight = remember { mutableStateOf(Dp(2147483647f)) }
    val middleContentHeight = remember { mutableStateOf(Dp(2147483647f)) }
    // Zero here lets the image show once the others are measured. Middle 300 and footer 100
    // against maxHeight 500 give 400, so it appears; its measured 150 then makes 550 and hides it.
    val imageContentHeight = remember { mutableStateOf(Dp(0f)) }

    BoxWithConstraints(modifier.fillMaxSize(),
        content = {
            SectionsLayoutContent(
                density,
                middleContentHeight,
                footerHeight,
                imageContentHeight,
                imageContent,
                middleContent,
                footerContent
            ).invoke(this)
        }
    )
}

private val threeSectionContent:
    @Composable (Modifier, @Composable () -> Unit, @Composable () -> Unit, @Composable () -> Unit) -> Unit =
    { modifier, imageContent, middleContent, footerContent ->
        ThreeSectionLayout(modifier, imageContent, middleContent, footerContent)
    }

/**
 * The layout, called the way the compiled screen lambdas call composables: with the composer and
 * the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
fun ThreeSectionLayout(
    modifier: Modifier,
    imageContent: ComposableLambda,
    middleContent: ComposableLambda,
    footerContent: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    (threeSectionContent as ComposableLambda)
        .invoke(modifier, imageContent, middleContent, footerContent, composer, changed)
}
