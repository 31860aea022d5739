package intro

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.DimenIds

/**
 * The bottom bar of the intro screens: space that keeps the content clear of the navigation bar.
 */
@Composable
fun IntroFooter() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(dimensionResource(DimenIds.grid4))
    )
}
