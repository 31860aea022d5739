package sharing

/**
 * Where the account stands with a shared Plus plan: an invitation pending, the plan active, or the
 * plan available to take, each for the owner or for a member; Upgrade when the plan must be bought
 * first.
 */
enum class SharingState {
    Pending,
    MemberPending,
    Active,
    MemberActive,
    Available,
    MemberAvailable,
    Upgrade
}
