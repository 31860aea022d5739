package onboarding

/** What the user means to use the app for: the first answer of the survey. */
enum class UseCaseChoice(val label: String) {
    Work("work"),
    FriendNFamily("friends_and_family"),
    Other("other");

    /** The answer as the survey and analytics record it. */
    val value: String
        get() = label
}
