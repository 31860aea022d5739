package app.paywall

/**
 * The view state of the plan screen: who the signed-in user is towards the plan of the network.
 * Owners and admins manage the plan; members, editors, viewers, pending users and guests may only
 * ask for one. Members and pending users are chosen while the trial runs, editors and viewers
 * after it has expired; pending and editor are the forms for networks with more than 50 users.
 */
sealed class UserType

/** The owner of the network's plan. */
object OwnerType : UserType()

/** An admin of the network while its trial runs. */
object AdminType : UserType()

/** A member of a network of up to 50 users while the trial runs. */
object MemberType : UserType()

/** A member of a network of more than 50 users while the trial runs. */
object PendingType : UserType()

/** A member of a network of up to 50 users after the trial has expired. */
object ViewerType : UserType()

/** A member of a network of more than 50 users after the trial has expired. */
object EditorType : UserType()

/** A user who is not a member of the network. */
object GuestType : UserType()
