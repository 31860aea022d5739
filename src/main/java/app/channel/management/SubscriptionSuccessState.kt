package app.channel.management

/** Users were loaded: either some (SuccessWithUsers) or none (EmptyUserList). */
abstract class SubscriptionSuccessState
