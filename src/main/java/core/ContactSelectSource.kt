package core

/** Where a contact was selected from. */
enum class ContactSelectSource {
    TalkScreen
}
