package app.session

import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class SessionStoreTest {
    @Test
    fun theSessionsStoreOpensAtTheCurrentVersionAndAnOlderOneIsMigrated() {
        val component = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent
        val session = component.chatSessionProvider.get()
        // As the service starts the session: a store that is not open is made anew.
        if (!session.store.isValid) {
            session.recreateStore(false)
        }
        assertTrue(session.store.isValid)
        val storage = session.storageProvider.get()
        assertEquals(StorageMigrationTask.CURRENT_VERSION, storage.database().schemaVersion())

        // A store of an older layout, as a sign-in may find it, is brought up to the current version.
        storage.database().upgradeTo(1)
        assertTrue(StorageMigrationTask(storage, true).migrate())
        assertEquals(StorageMigrationTask.CURRENT_VERSION, storage.database().schemaVersion())
    }
}
