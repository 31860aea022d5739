package app.aso

/**
 * The onboarding screens that the prompts lead to, each with the route of its destination.
 */
sealed class NavigationTarget(@JvmField val route: String) {
    object AdminWelcome : NavigationTarget("admin_welcome")
    object BriraFen : NavigationTarget("link_invite")
    object ConsoleLogin : NavigationTarget("console_login")
    object PermissionsPriming : NavigationTarget("permissions_priming")
    object UserCategorization : NavigationTarget("user_categorization")
}
