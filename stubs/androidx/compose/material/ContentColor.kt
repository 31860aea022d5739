// Stand-in for Compose Material 2's LocalContentColor (androidx.compose.material, not served):
// the served Material 3 one, so the content colour that one sets is the one the other reads.
package androidx.compose.material

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

val LocalContentColor: ProvidableCompositionLocal<Color> = androidx.compose.material3.LocalContentColor
