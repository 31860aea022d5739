/*
 * Lays out the industry picker step of user categorization: a heading chosen from sign-in state
 * and use-case choice, followed by the options in groups. In compact mode the heading is centered
 * with wide side padding and the options go in one column. Otherwise the heading is start-aligned
 * and the options fill a two-column grid. Selection state comes from the caller, and taps go back
 * through onSelect.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.ui.introflow.UserCategorizationFragment
import app.ui.DimenIds

@Composable
fun UserCategorizationContent(
    compact: Boolean,
    groups: Map<CategoryItem, IndustryLabel>,
    fragment: UserCategorizationFragment,
    category: UseCaseChoice?,
    selected: CategoryItem?,
    onSelect: (CategoryItem) -> Unit,
    paddingValues: PaddingValues) {
    Column(
        modifier = Modifier.padding(paddingValues),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Compact mode uses the wider grid16 side padding, leaving a narrower text column for the
        // centered heading.
        val padding = dimensionResource(id = if(compact) DimenIds.grid16 else DimenIds.grid4)
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenIds.grid6), bottom = dimensionResource(id = DimenIds.grid4))
                .padding(horizontal = padding),
            horizontalAlignment = if(compact) Alignment.CenterHorizontally else Alignment.Start) {
            // A null category falls through to the last key whatever the sign-in state; for
            // example, signed in with Work picks user_categorization_industry_picker_title, while
            // signed out with no category picks the existing_user_title_fnf key.
            val titleKey = if(fragment.isSignedIn() && category == UseCaseChoice.Work) {
                "user_categorization_industry_picker_title"
            } else if (fragment.isSignedIn() && category == UseCaseChoice.FriendNFamily) {
                "user_categorization_industry_picker_new_user_title_fnf"
            } else if (!fragment.isSignedIn() && category == UseCaseChoice.Work) {
                "user_categorization_industry_picker_existing_user_title"
            } else {
                "user_categorization_industry_picker_existing_user_title_fnf"
            }

            Text(
                text = fragment.locale.getString(titleKey),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onPrimary,
                textAlign = if(compact) TextAlign.Center else TextAlign.Start,
                style = MaterialTheme.typography.h6
            )
        }
        // Option order follows the iteration order of groups.
        val keys = groups.keys.toList()
        // The layout switch only changes the arrangement; both branches pass the same keys,
        // labels, selection and callback to OptionListContent.
        if(compact) {
            LazyColumn(
                content = OptionListContent(keys, groups, selected, onSelect))
        } else {
            LazyVerticalGrid(columns = GridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.grid4)),
                content = OptionListContent(groups, keys, selected, onSelect))
        }
    }
}
