/*
 * Renders one row of a lazy list. The list calls it with the item index and the composer, and it
 * builds that item's row content and runs it on that composer. The kind chosen at construction
 * fixes the renderer and how arg1 and arg2 are cast, so a wrong pairing throws a
 * ClassCastException only when the row is drawn. The secondary constructor always builds a kind 0
 * renderer.
 */
package app.mainmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.account2.UiEventHandler
import app.chat.filter.BranchingEventHandler
import app.channel.management.UserComposables
import app.dialogs.HeaderText
import app.dialogs.RadioOptionRow
import app.dialogs.SetValueAction
import app.iap3.SupportFormOptionData
import app.list.ItemRow
import bluetooth.discovery.PairedDevice
import callbacks.NetworkState
import theme.Dimens
import theme.ThemeColors

class ListItemsContent(
  val kind: Int, // 0=MainMenuItem, 1=PairedDevice, 2=SupportFormOptionData, other=String
  val arg1: Any?, // item list for kind 0; dimensions for kind 1; selection callback for kind 2;
  //     state of the checked values for other kinds
  val arg2: Any?, // event handler for kinds 0 and 1; selected value state for kind 2;
  //     toggle callback for other kinds
  val items: List<Any?>,
) : (Any?, Any?, Any?, Any?) -> Unit {

  /**
   * Takes the rows to draw first, then the handler and the menu list, and reorders them into the
   * primary constructor's order.
   */
  constructor(items: List<Any?>, eventHandler: UiEventHandler, menuItems: List<*>) :
    this(0, menuItems, eventHandler, items)

  override fun invoke(col: Any?, idx: Any?, composer: Any?, changed: Any?) {
    // The index must be a Number and is not range-checked against items, so an index past the end
    // throws.
    val itemIndex = (idx as Number).toInt()

    // The row content is composable; it is run on the composer handed in by the lazy list.
    val content: @Composable () -> Unit = {
      when (kind) {
        0 -> {
          // MainMenuItem renderer with dividers between items
          val item = items[itemIndex] as MainMenuItem
          val eventHandler = arg2 as UiEventHandler
          MenuItem(item, eventHandler)
          val menuItems = arg1 as List<*>
          // The divider check uses the size of arg1, not items. With three menu items lastIndex is
          // 2, so dividers follow rows 0 and 1 and none follows the last row.
          if (itemIndex < menuItems.lastIndex) {
            HorizontalDivider(color = ThemeColors.getShadowColor(MaterialTheme.colors))
          }
        }
        1 -> {
          // PairedDevice renderer
          val device = items[itemIndex] as PairedDevice
          val filterState = arg2 as BranchingEventHandler
          // Remembered per event handler and device, so the same callback survives recomposition
          // and is rebuilt only when either of them changes.
          val callback = remember(filterState, device) {
            NetworkState(
              18, filterState, device
            )
          }
          ItemRow(device, arg1 as Dimens, callback)
        }
        2 -> {
          // SupportFormOptionData renderer
          val option = items[itemIndex] as SupportFormOptionData
          val colors = ListItemDefaults.colors(
            containerColor = ThemeColors.getOnSurfaceColor(MaterialTheme.colors)
          )
          // A row counts as selected when its text equals the state's current value, so options
          // that share a text are all shown as selected.
          val isSelected = option.text == (arg2 as MutableState<String>).value
          val rowModifier = Modifier.fillMaxWidth().wrapContentHeight()
            .background(ThemeColors.getOnSurfaceColor(MaterialTheme.colors))
          // Keyed only on the option and the callback. The selected-value state is not a key, so
          // the remembered action keeps the state it was first given.
          val onSelect = remember(option, arg1 as Function1<*, *>) {
            SetValueAction(option, arg1 as Function1<*, *>, arg2 as MutableState<String>, 0)
          }
          ListItem(
            headlineContent = { HeaderText(option) },
            modifier = rowModifier.selectable(selected = isSelected, onClick = onSelect),
            colors = colors,
            trailingContent = { RadioOptionRow(option, arg1, arg2) },
          )
        }
        else -> {
          // Checkable string row
          val recipient = items[itemIndex] as String
          // Reading value during composition ties the row to this state, so the row recomposes
          // when the checked list changes. Membership is a linear scan by string equality.
          val selectedRecipients = (arg1 as State<List<String>>).value
          val checked = recipient in selectedRecipients
          val userStatus = arg2 as Function1<*, *>
          val onClickCallback = remember(userStatus, recipient) {
            NetworkState(24, userStatus, recipient)
          }
          UserComposables.drawUserCheckboxRow(
            recipient,
            checked,
            onClickCallback,
          )
        }
      }
    }
    @Suppress("UNCHECKED_CAST")
    (content as Function2<Composer, Int, Unit>)(composer as Composer, 1)
  }
}
