/*
 * Draws selectable category options, each with a radio button, a bold title and an optional
 * subtitle. CategoryGridItems holds the options, label map, current selection and callback. Its
 * invoke runs inside a lazy grid cell, resolves the index to an item and its labels, and passes
 * them to CategoryRow. Selection is not stored here: a row only compares its item with the
 * selected value it was given and reports taps through onSelect, so the caller must update
 * selected for the radio state to change.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.DimenIds

/**
 * The grid must not ask for an index at or beyond items.size, since items[index] would throw.
 */
internal class CategoryGridItems(
    private val items: List<CategoryItem>,
    private val textsByItem: Map<CategoryItem, IndustryLabel>,
    private val selected: CategoryItem?,
    private val onSelect: (CategoryItem) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        // An item with no entry in textsByItem renders an empty cell instead of failing.
        val labels = textsByItem[item] ?: return
        // Uses equals, so with a null selection no row appears selected.
        CategoryRow(item, labels, item == selected, onSelect)
    }
}

/** One option: a radio button with the option's title and, when it has one, its subtitle. */
@Composable
internal fun CategoryRow(
    item: CategoryItem,
    labels: IndustryLabel,
    isSelected: Boolean,
    onSelect: (CategoryItem) -> Unit,
) {
    // The whole row and the radio button both report the same item, so a tap anywhere on the row
    // selects it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                onClick = { onSelect(item) },
            )
            .padding(
                horizontal = dimensionResource(id = DimenIds.grid4),
                vertical = dimensionResource(id = DimenIds.grid4),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = isSelected,
            onClick = { onSelect(item) },
            modifier = Modifier.size(dimensionResource(id = DimenIds.grid5)),
        )
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = labels.title,
                modifier = Modifier.padding(
                    start = dimensionResource(id = DimenIds.grid5),
                    end = dimensionResource(id = DimenIds.grid4),
                ),
                fontWeight = FontWeight.Bold,
            )
            // When subtitle is null only the title is shown and the extra top padding is not
            // added.
            labels.subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = DimenIds.grid5),
                        end = dimensionResource(id = DimenIds.grid4),
                        top = dimensionResource(id = DimenIds.grid1),
                    ),
                    color = MaterialTheme.colors.onSecondary,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}
