package app.plans

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import theme.ThemeColors

/**
 * Builds text in which each separator-delimited span becomes a link annotated with its url.
 * Example: "Read #terms# now" with urls ["u"] gives plain "Read ", underlined "terms" annotated
 * "u", then plain " now".
 */
@Composable
fun clickify(data: ClickifyData, color: Color): AnnotatedString {
    // Make sure there are even numbers of the separator and return an empty string if not
    if ((data.text.isEmpty())
        || (data.text.count { it == data.separator.toChar() } % 2 != 0)
    ) return AnnotatedString("")

    val defaultStyle =
        data.textStyle ?: MaterialTheme.typography.body1.copy(color = ThemeColors.getSubtitleTextColor(MaterialTheme.colors))

    val text = data.text
    val textLength = text.length
    val builder = AnnotatedString.Builder()
    // Each entry holds the index of an opening separator and its matching closing one.
    val regionArray = mutableListOf<ug.AudioModeOption<Int, Int>>()

    // Add the separator pair positions to an array
    var startIndex = -1
    for ((i, c) in text.withIndex()) {
        if (c.code == data.separator) {
            if (startIndex == -1) {
                startIndex = i
            } else {
                regionArray += ug.AudioModeOption(startIndex, i)
                startIndex = -1
            }
        }
    }

    // Go though each separator region and style them with the specified color and text decoration
    var endIndex = 0
    for ((i, option) in regionArray.withIndex()) {
        val (optionStart, optionEnd) = option
        builder.withStyle(defaultStyle.toSpanStyle()) {
            append(text.substring(startIndex = endIndex, endIndex = optionStart))
        }
        // Tag and annotation are both the url, so a lookup by either finds it. urls needs at least
        // one entry per region, matched by order.
        builder.pushStringAnnotation(
            data.urls[i], data.urls[i],
        )
        builder.withStyle(
            defaultStyle
                .copy(color = color)
                .toSpanStyle()
                .copy(textDecoration = data.linkTextDecoration)
        ) {
            // The +1 leaves the opening separator out of the shown text.
            append(text.substring(startIndex = optionStart + 1, endIndex = optionEnd))

        }
        builder.pop()
        // The +1 skips the closing separator, so the next plain run, or the tail, starts just
        // after it.
        endIndex = optionEnd + 1
    }
    builder.withStyle(defaultStyle.toSpanStyle()) {
        append(text.substring(startIndex = endIndex, endIndex = textLength))
    }

    return builder.toAnnotatedString()
}

/** The data's text with its link spans shown in color; see [clickify]. */
@Composable
fun ClickifyData.applyColor(color: Color): AnnotatedString = clickify(this, color)
