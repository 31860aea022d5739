/*
 * Exercises two content providers through the app's content resolver, the way an outside app would
 * reach them. The contacts test adds two channels to the started client's contact repository and
 * reads them back by the cursor's "name" column. The camera test writes a three-byte file into the
 * files directory's camera folder and gets its content URI from FileProvider under the package
 * name plus ".camera". It then reads that file's display name and size back through the resolver.
 */
package com.seldezo.ui

import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.channel.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component
import java.io.File

/** The manifest's content providers, queried by their URIs as other apps and the camera do. */
@RunWith(AppTestRunner::class)
class ProvidersTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theSdkProviderListsTheContacts() {
        // The client is started before its contact repository is taken, and the two channels added
        // to that repository are the rows the provider query must return.
        AppTestSupport.startClient()
        val contacts = component.chatSessionProvider.get().getContactRepository()
        contacts.add(Channel("dispatch"))
        contacts.add(Channel("yard"))
        val names = ArrayList<String>()
        context.contentResolver.query(Uri.parse("content://com.seldezo.provider/contacts"), null, null, null, null)!!.use { cursor ->
            while (cursor.moveToNext()) names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
        }
        // The names are sorted before comparing, so the test holds whatever row order the cursor
        // uses.
        assertEquals(listOf("dispatch", "yard"), names.sorted())
    }

    @Test
    fun theCameraProviderHandsOutAUriOfThePicture() {
        // The picture file and its URI as ImagePickActivity hands them to the camera app.
        val photo = File(File(context.filesDir, "camera").apply { mkdirs() }, "000000000001.jpg")
        photo.writeBytes(byteArrayOf(1, 2, 3))
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.camera", photo)
        // The URI is the ".camera" authority, then the path name under which FileProvider maps the
        // camera folder, then the file's name.
        assertEquals("content://com.seldezo.camera/camera/000000000001.jpg", uri.toString())
        context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals("000000000001.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            // SIZE is the file's length, which is 3 for the three bytes written above.
            assertEquals(3L, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }
}
