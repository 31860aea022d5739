/*
 * Queued request to delete an entry's stored images; a null entry trims the list's tail instead.
 */
package com.seldezo.client.recents;

public final class EraseRequest implements RecentItem2 {
    public RecentItem entry;
}
