package w3

/** A contact as the web pages and the invite screen see it: its id and its username. */
interface Contact {
    val id: String
    val name: String
}
