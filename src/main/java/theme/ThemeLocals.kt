package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * What the screens read under LocalAppColors is the spacing grid, the same [Dimens] that
 * app.theme.LocalDimens provides; AppColors is that type under the name those screens use.
 */
typealias AppColors = Dimens

/** The spacing of the screens; reads outside any provider get the default dimensions. */
val LocalDimens: ProvidableCompositionLocal<Dimens> = app.theme.LocalDimens

/** The same spacing as [LocalDimens], under the names that other screens read it by. */
val LocalDimensions: ProvidableCompositionLocal<Dimens> = LocalDimens
val LocalAppColors: ProvidableCompositionLocal<Dimens> = LocalDimens

/** Whether [AppTheme] set up the light palette; reads outside it get the light one. */
val LocalAppTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

/** The theme's composition locals under one name, as Java code reads them. */
object ThemeLocals {
    @JvmField
    val LocalAppColors: ProvidableCompositionLocal<Dimens> = theme.LocalAppColors

    @JvmField
    val LocalDimens: ProvidableCompositionLocal<Dimens> = theme.LocalDimens

    @JvmField
    val LocalAppTheme: ProvidableCompositionLocal<Boolean> = theme.LocalAppTheme
}

/** The spacing as the sign-up screens read it. */
val appColors: ProvidableCompositionLocal<Dimens> = LocalAppColors
