/*
 * Holds the ListCommand payload that NetworkUserCategorizationAdd_ListCommandJsonAdapter reads and
 * writes; the outer class has only a private constructor.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass

public class NetworkUserCategorizationAdd private constructor() {
    @JsonClass(generateAdapter = true)
    public data class ListCommand(
            public val command: String,
            public val id: String,
            public val data: UserCategory,
    )
}
