package platform

/** An event as it travels on an event channel: its name with the properties it carries. */
interface Channel : Event {
    val properties: Map<String, Any?>
}
