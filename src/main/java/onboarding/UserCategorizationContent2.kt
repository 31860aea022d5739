/*
 * Builds the user categorization screen as a Compose column driven by a
 * UserCategorizationFragment. The fragment supplies localized strings, sign-in state, the context
 * used for the theme check and the CategoryCard composable. A header, two category tiles and a
 * full-width "other" button are spread evenly down the space left after the given padding.
 * isExpanded switches between a wide and a compact arrangement of the header and tiles. Every tap
 * goes to a new UserCategorizationClickHandler that carries the fragment and an integer, and that
 * integer differs for each tile in each layout.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.clock.IntentUtils
import app.resources.Drawables2
import app.sections.AppButtons
import app.ui.DimenIds
import com.seldezo.ui.introflow.UserCategorizationFragment

@Composable
fun UserCategorizationContent2(isExpanded: Boolean, fragment: UserCategorizationFragment, values: PaddingValues) {
    // Values is applied before the arrangement, so the padding sits outside the space that
    // SpaceEvenly divides equally around the header, the tile area and the button.
    Column(Modifier.padding(values), Arrangement.SpaceEvenly, Alignment.CenterHorizontally) {
        // In the expanded layout, side padding widens from grid4 to grid16 and children are
        // centered. The compact layout keeps grid4 and aligns children to the start. Top and
        // bottom padding are the same in both.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(DimenIds.grid6), bottom = dimensionResource(DimenIds.grid4))
                .padding(horizontal = if (isExpanded) dimensionResource(DimenIds.grid16) else dimensionResource(DimenIds.grid4)),

            horizontalAlignment = if (isExpanded) Alignment.CenterHorizontally else Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            // When isSignedIn() is true, the new-user title key is used, and when false, the
            // existing-user key. Alignment follows isExpanded, as the subtitle below does.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text =
                if (fragment.isSignedIn()) fragment.locale.getString("user_categorization_new_user_title") else fragment.locale.getString(
                    "user_categorization_existing_user_title"
                ),
                style = MaterialTheme.typography.h6,
                color = MaterialTheme.colors.onPrimary,
                textAlign = if (isExpanded) TextAlign.Center else TextAlign.Start
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = fragment.locale.getString("user_categorization_sub_title"),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSecondary,
                textAlign = if (isExpanded) TextAlign.Center else TextAlign.Start
            )
        }
        // Both ids are declared without initializers and assigned once in each branch below, so
        // Kotlin's definite-assignment check requires every branch to set both.
        val workDrawId: Int
        val friendsDrawId: Int
        // A light theme selects the _light drawables and anything else the _dark ones. Both
        // layouts pass these ids to the cards, even the compact one where images are hidden.
        if (IntentUtils.isLightTheme(fragment.requireContext())) {
            workDrawId = Drawables2.work_light
            friendsDrawId = Drawables2.friends_light
        } else {
            workDrawId = Drawables2.work_dark
            friendsDrawId = Drawables2.friends_dark
        }
        // Expanded layouts stack the tiles; compact ones place them side by side
        if (isExpanded) {
            // With weight(1f, false), each stacked card may take up to half of the outer column's
            // height left after unweighted children, without being forced to fill it, so a short
            // card keeps its natural size. Images are shown only in this layout.
            fragment.CategoryCard(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(DimenIds.grid4))
                    .padding(bottom = dimensionResource(DimenIds.grid4))
                    .weight(1.0f, false),
                titleText = fragment.locale.getString("user_categorization_work_tile_title"),
                subTitleText = fragment.locale.getString("user_categorization_work_tile_sub_title"),
                showImage = true,
                imageRes = workDrawId,
                onClick = UserCategorizationClickHandler(fragment, 1)
            )
            // Uses the same modifiers as the work card above, with the friends and family strings,
            // the friends drawable and id 2.
            fragment.CategoryCard(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(DimenIds.grid4))
                    .padding(bottom = dimensionResource(DimenIds.grid4))
                    .weight(1.0f, false),
                titleText = fragment.locale.getString("user_categorization_friend_n_family_tile_title"),
                subTitleText = fragment.locale.getString("user_categorization_friend_n_family_tile_sub_title"),
                showImage = true,
                imageRes = friendsDrawId,
                onClick = UserCategorizationClickHandler(fragment, 2)
            )

        } else {
            // height(IntrinsicSize.Max) sizes the row to the tallest card's intrinsic height, and
            // each card's fillMaxHeight stretches it to that height. Both tiles therefore match
            // even when one title wraps onto more lines.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenIds.grid4))
            ) {
                // weight(1f) on both cards splits the row width equally after the grid4 spacedBy
                // gap. The start padding here and the end padding on the next card form the outer
                // margins.
                fragment.CategoryCard(
                    Modifier
                        .padding(start = dimensionResource(DimenIds.grid4))
                        .padding(bottom = dimensionResource(DimenIds.grid4))
                        .weight(1.0f)
                        .fillMaxHeight(),
                    titleText = fragment.locale.getString("user_categorization_work_tile_title"),
                    subTitleText = fragment.locale.getString("user_categorization_work_tile_sub_title"),
                    showImage = false,
                    imageRes = workDrawId,
                    onClick = UserCategorizationClickHandler(fragment, 3)
                )
                // Mirrors the work card, with end padding instead of start padding and id 4.
                fragment.CategoryCard(
                    Modifier
                        .padding(end = dimensionResource(DimenIds.grid4))
                        .padding(bottom = dimensionResource(DimenIds.grid4))
                        .weight(1.0f)
                        .fillMaxHeight(),
                    titleText = fragment.locale.getString("user_categorization_friend_n_family_tile_title"),
                    subTitleText = fragment.locale.getString("user_categorization_friend_n_family_tile_sub_title"),
                    showImage = false,
                    imageRes = friendsDrawId,
                    onClick = UserCategorizationClickHandler(fragment, 4)
                )
            }

        }
        // The height is a fixed 56 dp rather than a Dimens value, and surfaceColor is passed as
        // null. Id 5 sets this button apart from the four tile handlers above.
        AppButtons.coloredButton(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenIds.grid4))
                .padding(bottom = dimensionResource(DimenIds.grid4)),
            56.dp,
            text = fragment.locale.getString("user_categorization_other"),
            textStyle = MaterialTheme.typography.button,
            surfaceColor = null,
            textColor = MaterialTheme.colors.onSurface,
            onClick = UserCategorizationClickHandler(fragment, 5)
        )
    }
}
