/*
 * A pair of nullable strings carried as the data field of
 * NetworkUserCategorizationAdd.ListCommand.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserCategory(
        public val use_type: String?,
        public val use_industry: String?,
)
