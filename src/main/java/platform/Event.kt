package platform

/** Something that happened in the app, by the name under which it is tracked. */
interface Event {
    val name: String
}
