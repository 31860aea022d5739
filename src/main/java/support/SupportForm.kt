/*
 * Draws the support form as one centred column and the topics as radio rows. The form takes its
 * topic list through the `topics` slot, and `SupportTopicList` writes the pick into a
 * `MutableState` that the caller owns.
 */
package support

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import supporttopics.SupportTopic

/**
 * The support form: an illustration, the title and its text, the topics to pick from, and the
 * call to action, enabled as the caller says.
 */
@Composable
fun SupportForm(
    icon: Painter,
    title: String,
    subtitle: SupportFormText,
    buttonEnabled: Boolean,
    buttonLabel: String,
    topics: @Composable () -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description makes accessibility services skip the illustration.
        Image(painter = icon, contentDescription = null)
        Text(text = title, style = MaterialTheme.typography.titleLarge)
        Text(text = subtitle.text, style = MaterialTheme.typography.bodyMedium)
        // Whatever the caller composes here sits between the text and the button and takes the
        // column's spacing.
        topics()
        // A disabled button ignores taps, so `onSubmit` runs only while `buttonEnabled` is true.
        Button(onClick = onSubmit, enabled = buttonEnabled, modifier = Modifier.fillMaxWidth()) {
            Text(text = buttonLabel)
        }
    }
}

/**
 * The topics as a single-choice list: picking one stores it in the selection and tells the
 * caller.
 */
@Composable
fun SupportTopicList(
    topics: List<SupportTopic>,
    onTopicSelected: (SupportTopic) -> Unit,
    selection: MutableState<SupportTopic?>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        for (topic in topics) {
            // Data class equality compares both id and title, so a different instance with the
            // same id and title also shows as selected.
            val selected = selection.value == topic
            // The row and its radio button share this one action, so both tap targets act alike.
            // The selection is written before the callback, so the callback already sees the new
            // value.
            val pick = {
                selection.value = topic
                onTopicSelected(topic)
            }
            // `selectable` makes the whole row tappable and reports its selected state to
            // accessibility services.
            Row(
                modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = pick).padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selected, onClick = pick)
                Text(text = topic.title, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}
