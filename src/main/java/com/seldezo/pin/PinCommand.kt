/*
 * Immutable value carrying a required uumid and optional pinned_by, unpinned_by and ts, mapped to
 * JSON by PinCommandJsonAdapter.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
   generateAdapter = true
)
public data class PinCommand(
   @Json(
      name = "uumid"
   )
   public val uumid: String,
   @Json(
      name = "pinned_by"
   )
   public val pinnedBy: String?,
   @Json(
      name = "unpinned_by"
   )
   public val unpinnedBy: String?,
   @Json(
      name = "ts"
   )
   public val ts: Long?
)
