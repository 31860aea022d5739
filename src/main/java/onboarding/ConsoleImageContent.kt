/*
 * Shows the drawable resource imageRes as a full-width image, inset horizontally by dimens.grid4.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import theme.Dimens

@Composable
fun ConsoleImageContent(dimens: Dimens, imageRes: Int) {
    // contentDescription is null, so accessibility services treat the image as decorative and skip
    // it.
    Image(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.grid4),
        painter = painterResource(imageRes),
        contentDescription = null,
    )
}
