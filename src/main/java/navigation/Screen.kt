package navigation

/** A screen of the work-domain signup flow, reached through its navigation route. */
sealed class Screen(val route: String)

class WelcomeScreen : Screen("welcome")

class DomainEntryScreen : Screen("domain_entry")

class PlansScreen : Screen("plans")

class CheckoutScreen : Screen("checkout")

class InviteScreen : Screen("invite")

class CompletedScreen : Screen("completed")

/** The screen that tells that a link was sent to [email]. */
class EmailSentScreen(val email: String) : Screen("email_sent?email=$email")

/** The screen that tells that [email] was verified. */
class EmailVerifiedScreen(val email: String) : Screen("email_verified?email=$email")
