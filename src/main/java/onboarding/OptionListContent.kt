package onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * The options of the industry picker as the content of a lazy list (compact layouts, one column)
 * or of a lazy grid: one CategoryRow per item, in the order of [items]; an item without labels
 * takes no space in the list and leaves its grid cell empty.
 */
internal class OptionListContent(
    private val items: List<CategoryItem>,
    private val labels: Map<CategoryItem, IndustryLabel>,
    private val selected: CategoryItem?,
    private val onSelect: (CategoryItem) -> Unit,
) : (Any) -> Unit {

    /** The grid's form, which takes the labels first. */
    constructor(
        labels: Map<CategoryItem, IndustryLabel>,
        items: List<CategoryItem>,
        selected: CategoryItem?,
        onSelect: (CategoryItem) -> Unit,
    ) : this(items, labels, selected, onSelect)

    override fun invoke(scope: Any) {
        when (scope) {
            is LazyGridScope -> {
                val gridItems = CategoryGridItems(items, labels, selected, onSelect)
                scope.items(items.size) { index ->
                    with(gridItems) { this@items.invoke(index) }
                }
            }
            is LazyListScope -> scope.items(items.size) { index ->
                val item = items[index]
                labels[item]?.let { CategoryRow(item, it, item == selected, onSelect) }
            }
        }
    }
}
