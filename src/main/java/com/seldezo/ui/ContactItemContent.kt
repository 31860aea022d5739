/*
 * Draws one entry of a lazy list from rows: contact rows become RowItem with a start and an end
 * click action, section items become a SectionHeader, and any other item throws. Both click
 * lambdas are remembered in the Composer and rebuilt only when their action or the index changes.
 */
package com.seldezo.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import app.sections.SectionHeaderKt

class ContactItemContent(
    val rows: List<ListItem>,
    val startAction: (Int) -> Unit,
    val endAction: (Int) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composable: Composer, changed: Int) {
        var dirty = changed
        // Record whether the item index differs from the previous composition
        if ((dirty and 0x70) == 0) {
            // When the caller left the index bits unset, they are filled with 32 if the index
            // changed since the last composition and 16 if it did not.
            dirty = dirty or if (composable.changed(index)) 32 else 16
        }
        // The body is skipped only when the Composer allows skipping and the masked flags equal
        // 144.
        if ((dirty and 0x2d1) == 144 && composable.skipping) {
            composable.skipToGroupEnd()
            return
        }
        val item = rows[index]
        if (item is ContactRowItem) {
            composable.startReplaceableGroup(936173361)
            // hasInfo is true when the next row is also a contact row, so the last row always gets
            // false.
            val hasInfo = index < rows.lastIndex && rows[index + 1] is ContactRowItem
            composable.startReplaceableGroup(445847296)
            val indexChanged = (dirty and 0x70) == 32
            // indexChanged means the bits hold 32; a new startAction or index rebuilds the
            // remembered ItemClickAction with 0, while the end action below uses 1.
            val startChanged = composable.changed(startAction) or indexChanged
            var startClick = composable.rememberedValue()
            if (startChanged || startClick === Composer.Empty) {
                startClick = ItemClickAction(index, 0, startAction)
                composable.updateRememberedValue(startClick)
            }
            composable.endReplaceableGroup()
            composable.startReplaceableGroup(445848804)
            val endChanged = composable.changed(endAction) or indexChanged
            var endClick = composable.rememberedValue()
            if (endChanged || endClick === Composer.Empty) {
                endClick = ItemClickAction(index, 1, endAction)
                composable.updateRememberedValue(endClick)
            }
            composable.endReplaceableGroup()
            RowComposables.RowItem(item, startClick as () -> Unit, endClick as () -> Unit, hasInfo, composable, 8)
            composable.endReplaceableGroup()
        } else if (item is SectionListItem) {
            composable.startReplaceableGroup(936520747)
            SectionHeaderKt.SectionHeader(item.title, composable, 0)
            composable.endReplaceableGroup()
        } else {
            composable.startReplaceableGroup(445839454)
            composable.endReplaceableGroup()
            // Any item of neither kind ends the call with NoWhenBranchMatchedException.
            throw NoWhenBranchMatchedException()
        }
    }
}
