/*
 * Pins both rules with small flag numbers: which sinks receive an event at all, and how masked and
 * null properties change what a receiving sink gets.
 */
package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules by which an analytics event gives its properties to a sink of given flags. */
class AnalyticsEventBuilderTest {
    @Test
    fun aSinkGetsTheEventOnlyWhenTheEventHasAllItsFlags() {
        val event = AnalyticsEventBuilder("call_started").addFlags(4).addProperty("channel", "ops")

        // The event has flag 4: sink 6 includes bit 4 and gets the properties, while sink 8 lacks
        // it and gets null.
        assertEquals(mapOf("channel" to "ops"), event.getPropertiesForFlags(6))
        assertNull(event.getPropertiesForFlags(8))
        assertEquals("No event will be sent for flags: 9", event.describeForFlags(9))
    }

    @Test
    fun aMaskedValueIsGivenOnlyToSinksThatCarryItsMaskAndANullIsNotStored() {
        val event = AnalyticsEventBuilder("signed_in").addFlags(1)
            .addProperty("user", MaskedValue("alice"))
            .addProperty("team", null)

        // Sink 3 has a bit beyond the event's 1 and gets the masked user; sink 1 still takes the
        // event but gets an empty map.
        assertEquals(mapOf("user" to "alice"), event.getPropertiesForFlags(3))
        assertEquals(emptyMap<String, Any>(), event.getPropertiesForFlags(1))
        assertFalse(event.hasProperty("team"))
    }
}
