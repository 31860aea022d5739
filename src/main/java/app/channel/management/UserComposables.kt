/*
 * Compose pieces for choosing users. drawAvailableUsers switches on the current
 * AvailableUsersViewState to show a spinner, an error or empty message, nothing, or a scrolling
 * list of rows. Each row from drawUserCheckboxRow puts an initials avatar from drawUserAvatar
 * beside the name and a checkbox. Tapping the row or the box calls back with that user's name, and
 * the checked state is read back from selectedUsers, so the caller owns the selection and must
 * update it for a box to change.
 */
package app.channel.management

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.seldezo.ui.channelmanagement.AvailableUsersViewState
import theme.LocalDimens
import theme.borderColor
import theme.primaryTextColor
import theme.tokenPrimaryColor

/**
 * Draws a gray circle of size grid8 holding the user's initials.
 */
@Composable
fun drawUserAvatar(username: String) {
    val dimens = LocalDimens.current
    // Upper-cased first letters of at most the first two words
    val initials = remember(username) {
        // Recomputed only when username changes. For example "ada  lovelace king" splits into
        // "ada", "", "lovelace", "king"; the empty piece from the double space is dropped and the
        // first two give "AL". An empty or all-space name gives "" and an empty circle.
        username.split(" ")
            .filter { it.isNotEmpty() }
            .take(2)
            .map { it.first().uppercaseChar() }
            .joinToString("")
    }
    Box(
        modifier = Modifier
            .size(dimens.grid8)
            .background(Color.Gray, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // One line with ellipsis keeps the letters from wrapping inside the fixed-size circle.
        Text(
            text = initials,
            color = Color.White,
            style = MaterialTheme.typography.subtitle2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * One tappable row of avatar, name and checkbox, padded by grid2 on every side; both the row click
 * and the checkbox change call onClick.
 */
@Composable
fun drawUserCheckboxRow(
    name: String,
    checked: Boolean,
    onClick: () -> Unit
) {
    val dimens = LocalDimens.current
    val colors = MaterialTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.grid2, vertical = dimens.grid2)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        drawUserAvatar(name)
        // weight(1f) gives the name all width left over, pushing the checkbox to the row's end.
        Text(
            text = name,
            modifier = Modifier
                .padding(horizontal = dimens.grid2)
                .weight(1f),
            style = MaterialTheme.typography.body2,
            color = colors.primaryTextColor
        )
        // onCheckedChange drops the proposed value and calls onClick, so the box shows only what
        // the caller passes as checked.
        Checkbox(
            checked = checked,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(
                checkedColor = colors.borderColor,
                uncheckedColor = colors.primaryTextColor,
                checkmarkColor = colors.tokenPrimaryColor
            )
        )
    }
}

/**
 * Shows the available users for the current view state, with emptyUsersText and errorText supplied
 * by the caller and onToggle receiving the tapped user's name.
 */
@Composable
fun drawAvailableUsers(
    modifier: Modifier,
    emptyUsersText: String,
    errorText: String,
    availableUsersViewState: State<AvailableUsersViewState>,
    selectedUsers: State<Collection<String>?>,
    onToggle: (String) -> Unit
) {
    val dimens = LocalDimens.current
    val colors = MaterialTheme.colors
    when (availableUsersViewState.value) {
        // Loading case: a grid8 spinner centered in a full-width box.
        app.channel.management.ChannelNameState -> {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(dimens.grid8)
                        .align(Alignment.Center),
                    color = colors.borderColor
                )
            }
        }
        // The error and empty-result states both show centered text in the caller's modifier,
        // differing only in which string is used.
        app.channel.management.SubscriptionErrorState -> {
            Text(
                text = errorText,
                modifier = modifier,
                color = colors.tokenPrimaryColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
        }
        is app.channel.management.SubscriptionNoneState -> {
            Text(
                text = emptyUsersText,
                modifier = modifier,
                color = colors.tokenPrimaryColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
        }
        // EmptyUserList leaves the area blank, unlike SubscriptionNoneState, which shows
        // emptyUsersText.
        app.channel.management.EmptyUserList -> {
            // Nothing is shown in this state
        }
        is AvailableUsersViewState.Success -> {
            // Cast again because the smart cast from the when does not carry over to a value read
            // from State.
            val success = availableUsersViewState.value as AvailableUsersViewState.Success
            LazyColumn(modifier = modifier) {
                // Rows are keyed by position. A box is checked only when selectedUsers holds a
                // non-null collection containing that user, so a null selection leaves every box
                // unchecked.
                items(success.users) { user ->
                    drawUserCheckboxRow(
                        name = user,
                        checked = selectedUsers.value?.contains(user) == true,
                        onClick = { onToggle(user) }
                    )
                }
            }
        }
    }
}
