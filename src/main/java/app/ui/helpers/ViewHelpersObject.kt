package app.ui.helpers

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.plan.ui.ComposableCache
import app.plan.ui.RadioContent
import app.paywall.AdminType
import app.paywall.OwnerType
import app.paywall.UserType
import app.profile.ProfileIconColors
import com.google.common.base.MoreObjects.ToStringHelper
import theme.getSurfaceColor

/** The helpers of this package under one name, for the callers that reach them as `ViewHelpers.x`. */
object ViewHelpers {
    /**
     * The grey profile icon colours that the app reads from its resources at start: primary is
     * the foreground, secondary the background.
     */
    val lightPrimaryColor: Int get() = ProfileIconColors.foregroundLight
    val darkPrimaryColor: Int get() = ProfileIconColors.foregroundDark
    val lightSecondaryColor: Int get() = ProfileIconColors.backgroundLight
    val darkSecondaryColor: Int get() = ProfileIconColors.backgroundDark

    /** The app's resources, or null before the app has started. */
    val resources: Resources? get() = ProfileIconColors.resources

    @JvmStatic
    fun isFragmentGetContextFixDisabled(context: Context): Boolean =
        app.ui.helpers.isFragmentGetContextFixDisabled(context)

    /** Orders two names with null before any name (see compareNullsFirst). */
    @JvmStatic
    fun compareNullable(first: String?, second: String?): Int = compareNullsFirst(first, second)

    /** Orders two times, the earlier first. */
    @JvmStatic
    fun compareNullable(first: Long, second: Long): Int = first.compareTo(second)

    /** The store product ids of the core plan. */
    @JvmStatic
    fun getCoreKeys(): List<String> = coreIds()

    /** The store product ids of the plus plan. */
    @JvmStatic
    fun getPlusKeys(): List<String> = plusIds()

    @JvmStatic
    fun toStringHelper(value: Any): ToStringHelper = value.toStringHelper()

    /** Elevation of a plan card: owners and admins lie lower than the other tiers. */
    @JvmStatic
    @Composable
    fun cardElevation(viewState: UserType): Dp = viewState.resolveSize()

    @JvmStatic
    @Composable
    fun cardBackgroundColor(viewState: UserType): Color = MaterialTheme.colors.getSurfaceColor()

    /** Border of a plan card: owners and admins always have one, the others only while selected. */
    @JvmStatic
    @Composable
    fun cardBorder(viewState: UserType, selected: Boolean): BorderStroke? = viewState.getContainerColorStroke(selected)

    /**
     * The action content of a plan row for the compiled composable of the plus row, which passes
     * its [composer]: the same content as [UserType.createActionLambda].
     */
    @JvmStatic
    fun createActionLambda(item: UserType, isEnabled: Boolean, onClick: () -> Unit, composer: Composer): ComposableLambda =
        when (item) {
            OwnerType, AdminType -> if (isEnabled) ComposableCache.iconLambda else ComposableCache.emptyLambda
            else -> composableLambda(composer, 1963154573, true, RadioContent(isEnabled, object : nh.a_2<Unit> { override fun invoke() = onClick() }, 1))
        }
}
