/*
 * Checks that the message store lists sent texts and locations, counts what is still pending, and
 * keeps all of it when opened again. Each test writes through the component's store, then builds a
 * second MessageStoreImpl over a new MessageStoreDb for the same app and reads back from it, so
 * only persisted data can pass.
 */
package app.history3

import app.ui.LogSink
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

/** The account's message history: what is sent is listed, queued until it goes out, and kept. */
@RunWith(AppTestRunner::class)
class MessageStoreTest {
    /**
     * Loads with a type mask of -1, which has every bit set, so no item type is masked out; the
     * non-null result is reduced to the items' texts in the order returned.
     */
    private fun texts(store: MessageStore): List<String?> =
        store.loadMessages(null, 10, null, null, -1, null, null)!!.items.map { it.text }

    @Test
    fun sentTextsAreListedInOrderWaitUntilSentAndAreKeptWhenTheStoreIsOpenedAgain() {
        val app = RuntimeEnvironment.getApplication() as SeldezoApplication
        val component = app.generatedComponent() as ApplicationComponent
        val store = component.messageStoreProvider.get() as MessageStore

        // The returned item is kept so that only this first text is marked sent, while the second
        // stays queued.
        val first = store.addTextMessage("on my way", null, 2_000L, true, 1)
        store.addTextMessage("arrived", null, 3_000L, true, 1)
        store.markItemSent(first)

        assertEquals(listOf("on my way", "arrived"), texts(store))
        // Two texts were added and one was marked sent, so exactly one is pending.
        assertEquals(1, store.countPending())

        // The store as the next start opens it, over the same file.
        val reopened = MessageStoreImpl(component.logSinkProvider.get() as LogSink, MessageStoreDb(app))
        // The same order and count from the new instance show that both come from the database,
        // not from the first store's memory.
        assertEquals(listOf("on my way", "arrived"), texts(reopened))
        assertEquals(1, reopened.countPending())
    }

    @Test
    fun aSentLocationIsKeptWithItsCoordinatesAndPlace() {
        val app = RuntimeEnvironment.getApplication() as SeldezoApplication
        val component = app.generatedComponent() as ApplicationComponent
        val store = component.messageStoreProvider.get() as MessageStore
        store.addTextMessage("here", null, 1_000L, true, 1)
        store.addLocationMessage(2_000L, false, null, 52.3731, 4.8926, "Dam Square", 12.0, null, "0123456789abcdef0123456789abcdef")

        // Only the location passes the locations' type mask, also once the store is opened again.
        val reopened = MessageStoreImpl(component.logSinkProvider.get() as LogSink, MessageStoreDb(app))
        // single() fails if no item comes back or if the text at 1000 ms also passed mask 512.
        val location = reopened.loadMessages(null, 10, null, null, 512, null, null)!!.items.single()
        // A delta of 0.0 demands the coordinates come back exactly as written.
        assertEquals(52.3731, location.latitude, 0.0)
        assertEquals(4.8926, location.longitude, 0.0)
        // A location item gives its place name as its text.
        assertEquals("Dam Square", location.text)
    }

    @Test
    fun aLocationUpdatedWithANewerFixKeepsItsNewCoordinates() {
        val app = RuntimeEnvironment.getApplication() as SeldezoApplication
        val component = app.generatedComponent() as ApplicationComponent
        val store = component.messageStoreProvider.get() as MessageStore
        val item = store.addLocationMessage(2_000L, false, null, 52.3731, 4.8926, "Dam Square", 12.0, null, "0123456789abcdef0123456789abcdef")!!
        store.updateLocation(item, 52.3791, 4.9003, "Central Station", 12.0, "")

        val reopened = MessageStoreImpl(component.logSinkProvider.get() as LogSink, MessageStoreDb(app))
        // single() also shows that the update replaced the location rather than adding a second
        // item beside the old fix.
        val location = reopened.loadMessages(null, 10, null, null, 512, null, null)!!.items.single()
        assertEquals(52.3791, location.latitude, 0.0)
        assertEquals(4.9003, location.longitude, 0.0)
    }
}
