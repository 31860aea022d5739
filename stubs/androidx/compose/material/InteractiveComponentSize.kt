// Stand-in for Compose Material 2's LocalMinimumInteractiveComponentEnforcement
// (androidx.compose.material, not served): the served Material 3 one, which the Material 3
// controls behind the other stand-ins read.
package androidx.compose.material

import androidx.compose.runtime.ProvidableCompositionLocal

@Suppress("DEPRECATION")
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
val LocalMinimumInteractiveComponentEnforcement: ProvidableCompositionLocal<Boolean> =
    androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
