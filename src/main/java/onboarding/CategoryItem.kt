package onboarding

/** The second answer of the survey: the industry, or the personal use, that the user picked. */
enum class CategoryItem(val label: String) {
    TalkWithFriendsAndFamily("talk_with_friends_and_family"),
    MeetNewPeople("meet_new_people"),
    StayInformedOnPublicSafetyIssues("stay_informed_on_public_safety_issues"),
    CommunityOrPersonalProjects("community_or_personal_projects"),
    Construction("construction"),
    Education("education"),
    EmergencyResponder("emergency_responder"),
    Healthcare("healthcare"),
    Hospitality("hospitality"),
    Manufacturing("manufacturing"),
    NonProfit("non_profit"),
    Retail("retail"),
    Security("security"),
    Transportation("transportation"),
    Other("other")
}
