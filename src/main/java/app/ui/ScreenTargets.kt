package app.ui

/**
 * The screen that a contact is opened on, or that a selection came from: none, the talk screen,
 * its history, or history with texting started.
 */
enum class TalkStartSource {
    None,
    TalkScreen,
    HistoryScreen,
    TextingScreen,
}

typealias Screen = TalkStartSource
typealias TalkScreenSource = TalkStartSource
typealias TalkTarget = TalkStartSource
typealias ScreenTarget = TalkStartSource
typealias ContactsSelectionSource = TalkStartSource
typealias ConversationComparator = TalkStartSource
typealias UiTarget = TalkStartSource
typealias BaseButtonDevice = TalkStartSource
