/*
 * Storage contract for history entries. It covers clearing, closing, inserting, removing by key
 * and replacing entries. It also has a query that rebuilds entries with a CryptoEngine and one
 * Counter per column, and lookups by key, name, time or range that return a LookupResult.
 */
package app.history5;

import androidx.annotation.NonNull;

import app.core3.Counter;
import app.crypto.CryptoEngine;

import java.util.List;

import nm.s_2;
import nm.t_2;

public interface HistoryStore {
    void clear();

    void close();

    void insertItem(BaseEntry item);

    void removeItem(String key);

    void replaceItems(List<BaseEntry> items);

    /**
     * The caller supplies the CryptoEngine and one Counter for each column the query reads back.
     */
    @s_2 List<BaseEntry> queryItems(@NonNull CryptoEngine crypto, Counter childIndex, Counter entryIndex, Counter packIndex, Counter hashIndex, Counter positionIndex, Counter typeIndex, Counter bytesIndex);

    @t_2 LookupResult findInRange(@s_2 String primaryKeyId, boolean handle, int itemType, int connectAttempts, long accountIdLocalClockText, @t_2 String networkId, long accountIdLocalClockLong);

    @t_2 LookupResult findAtTime(@s_2 String primaryKeyId, boolean handle, int itemType, long accountId, @t_2 String networkId);

    @t_2 LookupResult findFirst(@t_2 String primaryKeyId, boolean handle, int itemType, int configId, @s_2 String channelName);

    @t_2 LookupResult findLast(@t_2 String primaryKeyId, boolean handle, int itemType, int configId, @s_2 String channelName);

    @t_2 LookupResult findNext(@t_2 String primaryKeyId, boolean handle, int itemType, int configId, @s_2 String channelName);

    @t_2 LookupResult findByKey(@s_2 String primaryKeyId);

    @t_2 LookupResult findByName(@s_2 String channelName);

    void loadItems(BaseEntry target, CappedFile cappedFile, ImageCache imageCache);
}
