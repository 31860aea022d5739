package app.ui

/** What made the app select a contact or open the talk screen, as analytics and the navigators tell them apart. */
enum class TalkStartReason {
    None,
    TALK,
    ChannelSelector,
    CarMode,
    Emergency,
    Widget,
    Accessory,
    Recents,
    PushNotification,
    MessageManager,
    Link,
    History,
}
