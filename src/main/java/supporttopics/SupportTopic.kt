package supporttopics

/** A topic that the in-app purchase support form offers, with its localized title. */
data class SupportTopic(val id: String, val title: String)
