/*
 * Builds a dialog body and a selectable string list in Compose. DialogContent stacks an optional
 * image, title, message, trailing slot and button in a centered column over the overlay color,
 * drawing each piece only when its argument is non-null. The message's type picks between plain
 * and clickable text. Taps on annotated text send the character offset to onLongClick, not
 * onClick. ItemList renders strings lazily and reports the tapped row's index.
 */
package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.sections.AppButtons
import theme.LocalAppColors
import theme.ThemeColors

@Composable
fun DialogContent(
    painter: Painter?, title: String?,
    message: DialogMessage?,
    enabled: Boolean = true, label : String?,
    trailing: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)?,
    onLongClick : ((Int) -> Unit)? = {},
){
    // Supplies the grid spacings and button height used for every gap and size below.
    val dimens = LocalAppColors.current
    Box(
        modifier = Modifier.background(ThemeColors.getOverlayColor(MaterialTheme.colors)).fillMaxWidth().wrapContentHeight()
    ) {
        // Padding of grid4 applies to both sides, and children stack from the top, centered
        // horizontally.
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = dimens.grid4), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {

            // This top gap is drawn even when every optional part is null, so an empty dialog
            // still has height grid4.
            Spacer(Modifier.height(dimens.grid4))

            if (painter != null) {
                // Padding follows the 128 dp height, so the bottom grid2 is taken from inside
                // those 128 dp and Fit scales the image into what remains.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(128.dp).padding(bottom = dimens.grid2),
                    contentScale = ContentScale.Fit
                )
            }

            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = dimens.grid2),
                    color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                )
            }

            // PlainMessage and AnnotatedMessage are the two rendered kinds. A null message adds
            // nothing, not even the bottom padding the plain text carries.
            when (message) {
                is PlainMessage -> {
                    Text(
                        text = message.plainText,
                        modifier = Modifier.padding(bottom = dimens.grid4),
                        color = ThemeColors.getSecondaryTextColor(MaterialTheme.colors),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }

                is AnnotatedMessage -> {
                    // The annotated text is wrapped in a centered ParagraphStyle so it lines up
                    // like the plain message while keeping its own spans. A tap passes its
                    // character offset on, and is dropped when onLongClick is null.
                    ClickableText(text = buildAnnotatedString {
                        withStyle(ParagraphStyle(textAlign = TextAlign.Center)) {
                            append(message.annotatedText)
                        }
                    }, onClick = { offset ->
                        onLongClick?.invoke(offset)
                    }
                    )
                }

                null -> {}
            }

            if (trailing != null) {
                // weight(1f) gives the trailing content whatever column height is left after the
                // other children are measured.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    trailing()
                }
            }

            // The button appears only with a label. A null onClick makes a press do nothing, and
            // enabled is forwarded unchanged.
            if (label != null){
                AppButtons.textButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimens.grid4),
                    dimens.buttonHeight,
                    text = label, enabled = enabled,
                    onClick = { onClick?.invoke() })
            }
        }
    }
}

@Composable
fun ItemList(list: List<String>, onSelect: (index: Int) -> Unit){

    var state by remember { mutableStateOf("") }
    val dimens = LocalAppColors.current
    // The outer box clips to a grid4 corner radius over cyan, while the list inside paints the
    // overlay color with a grid2 radius.
    Box(modifier = Modifier.fillMaxWidth().padding(top = dimens.grid4).clip(shape = RoundedCornerShape(dimens.grid4)).background(Color.Cyan)) {
        // spacedBy(0.dp) places rows directly against each other with no gap.
        LazyColumn(
            modifier = Modifier.wrapContentSize().background(ThemeColors.getOverlayColor(MaterialTheme.colors),
                shape = RoundedCornerShape(dimens.grid2)),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            itemsIndexed(list) { index, item ->
                // Each row reports its own position, so duplicate strings report distinct
                // indices.
                Text(text = item, modifier = Modifier.clickable { onSelect(index) })
            }
        }
    }
}
