/*
 * Draws the full-width top bar of the user categorization screen in the action bar colour, with
 * only a back button whose click goes to the fragment's view model.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.sections.AppButtons
import com.seldezo.ui.ActionInvoker2
import com.seldezo.ui.introflow.UserCategorizationFragment
import theme.ThemeColors

@Composable
fun CategorizationRow(fragment: UserCategorizationFragment) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.getActionBarColor(MaterialTheme.colors)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click handler is an ActionInvoker2 bound to the fragment's
        // userCategorizationViewModel that names its onBack method with signature ()V, and the
        // transparent background lets the bar colour show through.
        AppButtons.backButton(
            Modifier,
            Color.Transparent,
            onClick = ActionInvoker2(
                0, fragment.userCategorizationViewModel, UserCategorizationViewModel::class.java,
                "onBack", "onBack()V", 0, 10
            )
        )
    }
}
