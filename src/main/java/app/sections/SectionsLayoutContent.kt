/*
 * Lays out an image section and a middle section as one group, with a footer at the bottom, inside
 * a BoxWithConstraints scope. Two equal weighted spacers, one above the group and one between it
 * and the footer, place the group. After layout, each section writes its measured height into
 * shared MutableState through a HeightMeasurer. The next composition compares maxHeight with the
 * sum of those heights to decide whether the image is drawn.
 */
package app.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxSize

class SectionsLayoutContent(
        private val density: Density,
        private val middleContentHeight: MutableState<Dp>,
        private val footerHeight: MutableState<Dp>,
        private val imageContentHeight: MutableState<Dp>,
        private val imageContent: @Composable () -> Unit,
        private val middleContent: @Composable () -> Unit,
        private val footerContent: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxHeight = scope.maxHeight

        Column(Modifier.fillMaxSize().animateContentSize(),
                verticalArrangement = Arrangement.Top) {
            // This spacer and the one above the footer share the spare height equally.
            Spacer(Modifier.weight(1f))
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                // The image is shown only while all three sections fit into the available height
                if (maxHeight > middleContentHeight.value + footerHeight.value + imageContentHeight.value) {
                    // The image's stored height is not reset when it is hidden, so it still
                    // counts. With maxHeight 600, middle 300, footer 100 and image 150, the image
                    // shows; once middle grows to 360 the sum is 610 and the image stays hidden.
                    Box(Modifier.fillMaxWidth().onGloballyPositioned(remember(density) { HeightMeasurer(density, imageContentHeight) })) {
                        imageContent.invoke()
                    }
                }
                Column(Modifier.fillMaxWidth().onGloballyPositioned(remember(density) { HeightMeasurer(density, middleContentHeight) }), verticalArrangement = Arrangement.Top) {
                    middleContent.invoke()
                }
            }
            Spacer(Modifier.weight(1f))
            Column(Modifier.fillMaxWidth().onGloballyPositioned(remember(density) { HeightMeasurer(density, footerHeight) }), verticalArrangement = Arrangement.Top) {
                footerContent.invoke()
            }
        }
    }

}
