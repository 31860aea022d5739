package core

/** Stores named values for the device integrations. */
interface Storage {
    fun read(name: String): String?
    fun write(name: String, value: String?)
}
