/*
 * Reads an InviteResponse with Moshi, skipping the unknown "extra" array, and compares it with a
 * value built with named link and email arguments. text is absent from the JSON and stays null.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InviteResponseJsonAdapterTest {
    // Moshi finds the generated adapter by name, as the app's Moshi does.
    private val adapter = Moshi.Builder().build().adapter(InviteResponse::class.java)

    @Test
    fun readsAnInviteAndSkipsUnknownKeys() {
        val response = adapter.fromJson(
            """{"status":"ok","code":200,"username":"ann","link":"l","extra":[1,2],"email":"a@b.c"}"""
        )!!
        assertEquals(InviteResponse("ok", 200, "ann", link = "l", email = "a@b.c"), response)
        assertNull(response.text)
    }

}
