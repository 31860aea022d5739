/*
 * Round-trips UserCategory through its Moshi adapter. Writing puts use_type before use_industry,
 * and reading ignores an unknown nested "extra" object and takes the keys in any order.
 */
package com.seldezo.client.core

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class UserCategoryJsonAdapterTest {
    // Moshi finds the generated adapter by name, as the app's serializer does.
    private val adapter = Moshi.Builder().build().adapter(UserCategory::class.java)

    @Test
    fun writesBothAnswersAndReadsThemBackSkippingUnknownKeys() {
        // The expected string is compared exactly, so key order and spacing count.
        assertEquals("""{"use_type":"work","use_industry":"retail"}""", adapter.toJson(UserCategory("work", "retail")))
        assertEquals(
            UserCategory("personal", "retail"),
            adapter.fromJson("""{"extra":{"a":1},"use_industry":"retail","use_type":"personal"}""")
        )
    }
}
