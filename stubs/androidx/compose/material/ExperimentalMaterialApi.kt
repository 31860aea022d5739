// Stand-in for Compose Material 2's ExperimentalMaterialApi (androidx.compose.material, not
// served): the opt-in marker that callers name in @OptIn.
package androidx.compose.material

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalMaterialApi
