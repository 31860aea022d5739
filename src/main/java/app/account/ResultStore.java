/*
 * Serves several unrelated roles in one class, chosen by the constructor and recorded in kind,
 * with storage, extra and count reused differently by each role. As a bounded cache it keeps the
 * same CacheEntry2 objects in two sorted lists, extra by key and storage in expiry order, with
 * count as the entry limit. As an object pool it keeps a linked chain of spare Poolable objects in
 * extra with count as its length. As a pair builder it fills an Object array two slots per pair
 * for build, and as a counter it reports changes to an ActivityLifecycleTracker and a FlowSource.
 * Other kinds hold an HTTP status line, a scheme, host and port for toString, a byte buffer for
 * charset detection, or an activity callback.
 */
package app.account;

import android.os.SystemClock;
import app.actions.DeferredAction;
import cache.CachedResource;
import app.clock.BoolRef;
import app.core3.ParseUtils;
import app.flow.FlowSource;
import http.HttpVersion;
import app.imagecache.ResourceNode;
import app.lifecycle.ActivityLifecycleTracker;
import app.photo.ImageUtils;
import store.DataStore;
import com.google.common.collect.g2_2;
import com.google.common.collect.o2_2;
import com.google.common.collect.DuplicateKey;
import com.seldezo.ui.FindChannelActivity;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import pool.Pool;
import pool.Poolable;

public final class ResultStore implements Pool, cache.AvatarCache {
    public final int kind;
    /**
     * Depending on kind this is the cache entry limit, the spare count, the pair count, the status
     * code, the port, the number of valid buffer bytes or the counter value.
     */
    public int count;

    public Object storage;
    public Object extra;

    public ResultStore(int capacity, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Two slots per pair, so a capacity of 4 gives an 8-element array.
                this.storage = new Object[capacity * 2];
                this.count = 0;
                return;
            default:
                this.count = 20;
                this.storage = new ArrayList();
                this.extra = new ArrayList();
                // The capacity is the entry limit; a limit of 0 stores nothing until setCount raises
                // it.
                this.count = Math.max(0, capacity);
                return;
        }
    }

    /**
     * Sets only kind, taken from the second argument; storage, extra and count keep their default
     * null and zero.
     */
    public ResultStore(char kind, int dummy) {
        this.kind = dummy;
    }

    public ResultStore(DataStore store, ArrayList operation, int flag) {
        this.kind = 3;
        this.extra = store;
        this.storage = operation;
        this.count = flag;
    }

    public ResultStore(int kind, byte unused) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // Both fields refer to the same five-element array.
                this.extra = this.storage = new Object[5];
                return;
            default:
                this.count = 20;
                this.storage = new ArrayList();
                this.extra = new ArrayList();
                return;
        }
    }

    @Override
    public final void release(Poolable obj) {
        // At most 10 spares are kept; with count already 10 the object is not linked and is left
        // to the garbage collector.
        if(this.count < 10) {
            ++this.count;
            // Pushes obj onto the front of the chain, with extra as the head.
            obj.setNextPoolable((Poolable)this.extra);
            this.extra = obj;
        }
    }

    @Override
    public final Poolable acquire() {
        Poolable result = (Poolable)this.extra;
        // The cast to the factory runs even when a spare is available, so storage must hold one,
        // as the constructor taking a factory sets.
        com.google.gson.internal.e_2 factory = (com.google.gson.internal.e_2)this.storage;
        if(result != null) {
            this.extra = result.getNextPoolable();
            --this.count;
        } else {
            result = factory.newInstance();
        }

        if(result != null) {
            // Unlinking keeps the returned object from pointing into the remaining chain.
            result.setNextPoolable(null);
        }

        return result;
    }

    public ResultStore(com.google.gson.internal.e_2 factory) {
        this.kind = 9;
        this.storage = factory;
    }

    public ResultStore(FindChannelActivity activity, int code, String msg) {
        this.kind = 2;
        this.extra = activity;
        this.count = code;
        this.storage = msg;
    }

    /**
     * Does nothing for an empty key or a zero limit. The key gets a suffix from kind, so "a" is
     * stored as "a0" for kind 0 and "a1" for any other, keeping the two apart. An entry with the
     * same suffixed key is removed from both lists and released once for each. The new entry then
     * goes into both lists with one getNext per successful insertion, and trimExpired evicts until
     * the limit holds.
     */
    public void putEntry(int kind, long size, String key, CachedResource resource) {
        synchronized (this) {
            if (!ImageUtils.isEmpty(key) && this.count > 0) {
                key = key + (kind == 0 ? 0 : 1);
                int index = ParseUtils.lowerBoundIndex(CacheEntry2.getKeyComparator(), key, (ArrayList) this.extra);
                if (index >= 0 && index < ((ArrayList) this.extra).size()) {
                    CacheEntry2 e = (CacheEntry2) ((ArrayList) this.extra).get(index);
                    if (((SortComparator) CacheEntry2.getKeyComparator()).compare(e, key) == 0) {
                        e.release();
                        ((ArrayList) this.extra).remove(index);
                        e = (CacheEntry2) ParseUtils.removeSorted(CacheEntry2.getExpiryComparator(), e, (ArrayList) this.storage);
                        if (e != null) {
                            e.release();
                        }
                    }
                }

                // Whole seconds of elapsedRealtime, which counts from boot and ignores wall-clock
                // changes.
                long now = SystemClock.elapsedRealtime() / 1000;
                CacheEntry2 e = new CacheEntry2();
                e.timestamp = now;
                e.sizeBytes = size;
                e.key = key;
                e.handle = resource;
                if (ParseUtils.addSorted(CacheEntry2.getKeyComparator(), e, (ArrayList) this.extra) && resource != null) {
                    resource.getNext();
                }

                if (ParseUtils.addSorted(CacheEntry2.getExpiryComparator(), e, (ArrayList) this.storage) && resource != null) {
                    resource.getNext();
                }

                this.trimExpired();
            }
        }
    }

    /**
     * A DuplicateKey held in extra is thrown as its exception; extra is checked again after
     * g2_2.n, which is passed this object along with the first count pairs.
     */
    public g2_2 build() {
        if (this.extra != null) {
            throw ((DuplicateKey) this.extra).exception();
        } else {
            g2_2 result = g2_2.n(this.count, (Object[]) this.storage, this);
            if (this.extra != null) {
                throw ((DuplicateKey) this.extra).exception();
            } else {
                return result;
            }
        }
    }

    /**
     * Stops at zero, so the count never goes negative; going from 1 to 0 calls updateMode, while
     * going from 2 to 1 only publishes the new value to the FlowSource when one is set.
     */
    public void decrementCount() {
        if (this.count == 0) {
            return;
        }

        --this.count;
        if (this.count == 0) {
            ((ActivityLifecycleTracker) this.storage).updateMode();
        }

        if ((FlowSource) this.extra != null) {
            ((FlowSource) this.extra).setValue(this.count);
        }
    }

    /**
     * Uses the same suffixed key as putEntry, and hit is set true only on a match. A size of 0
     * accepts any stored size; a different nonzero size evicts the entry from both lists and
     * returns null. On a hit the caller gets the handle with one extra getNext, and the entry's
     * place in the expiry list is recomputed from the new timestamp.
     */
    public CachedResource get2(int kind, long size, String key, BoolRef hit) {
        if (hit != null) {
            hit.value = false;
        }

        if(ImageUtils.isEmpty(key)) {
            return null;
        }

        synchronized (this) {
            key = key + (kind == 0 ? 0 : 1);
            int index = ParseUtils.lowerBoundIndex(CacheEntry2.getKeyComparator(), key, (ArrayList)this.extra);
            if (index >= 0 && index < ((ArrayList)this.extra).size()) {
                CacheEntry2 e = (CacheEntry2) ((ArrayList)this.extra).get(index);
                if (((SortComparator) CacheEntry2.getKeyComparator()).compare(e, key) == 0) {
                    if (size != 0 && size != e.sizeBytes) {
                        e.release();
                        ((ArrayList) this.extra).remove(index);
                        e = (CacheEntry2) ParseUtils.removeSorted(CacheEntry2.getExpiryComparator(), e, (ArrayList) this.storage);
                        if (e != null) {
                            e.release();
                        }
                    } else {
                        if (hit != null) {
                            hit.value = true;
                        }

                        long now = SystemClock.elapsedRealtime() / 1000;
                        // Within the same second the timestamp is unchanged, so the entry keeps
                        // its place and no re-sort is done.
                        if (now != e.timestamp) {
                            CacheEntry2 removed = (CacheEntry2) ParseUtils.removeSorted(CacheEntry2.getExpiryComparator(), e, (ArrayList) this.storage);
                            if (removed == e) {
                                e.timestamp = now;
                                ParseUtils.addSorted(CacheEntry2.getExpiryComparator(), e, (ArrayList) this.storage);
                                ResourceNode result = e.handle;
                                if (result != null) {
                                    result.getNext();
                                }

                                return e.handle;
                            }

                            return removed.handle;
                        }

                        ResourceNode result = e.handle;
                        if (result != null) {
                            result.getNext();
                        }

                        return e.handle;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Guesses an encoding from the first bytes of the buffer, with count as the number of valid
     * bytes, and caches the answer in extra so later calls return it unchanged. Examples: fewer
     * than 2 bytes give UTF-8; 0, 0, 254, 255 give UTF-32BE; 0, 60 give UTF-16BE; 60, 0 give
     * UTF-16LE; 60, 0, 0, 0 give UTF-32LE; 60, 63 give UTF-8.
     */
    public String detectCharset() {
        if (this.extra == null) {
            int count = this.count;
            if (count < 2) {
                this.extra = "UTF-8";
            } else {
                byte[] s = (byte[]) this.storage;
                byte c = s[0];
                if (c == 0) {
                    if (count >= 4 && s[1] == 0) {
                        if ((s[2] & 255) == 254 && (s[3] & 255) == 255) {
                            this.extra = "UTF-32BE";
                        } else {
                            this.extra = "UTF-32";
                        }
                    } else {
                        this.extra = "UTF-16BE";
                    }
                } else if ((c & 255) < 128) {
                    if (s[1] != 0) {
                        this.extra = "UTF-8";
                    } else if (count >= 4 && s[2] == 0) {
                        this.extra = "UTF-32LE";
                    } else {
                        this.extra = "UTF-16LE";
                    }
                } else if ((c & 255) == 239) {
                    this.extra = "UTF-8";
                } else if ((c & 255) == 254) {
                    this.extra = "UTF-16";
                } else if (count >= 4 && s[2] == 0) {
                    this.extra = "UTF-32";
                } else {
                    this.extra = "UTF-16";
                }
            }
        }

        return (String) this.extra;
    }

    /**
     * Calls updateMode only on the step from 0 to 1, matching decrementCount's call on the step
     * back to 0, and publishes each new value to the FlowSource when one is set.
     */
    public void increment() {
        ++this.count;
        if(this.count == 1) {
            ((ActivityLifecycleTracker) this.storage).updateMode();
        }

        if((FlowSource)this.extra != null) {
            ((FlowSource)this.extra).setValue(this.count);
        }

    }

    public void ensureCapacity(int size) {
        // Grows by doubling, or to size when that is larger, so a 16-byte buffer becomes 32 bytes
        // for any size from 17 to 32.
        if(size > ((byte[])this.storage).length) {
            byte[] bytes = new byte[Math.max(((byte[])this.storage).length * 2, size)];
            System.arraycopy((byte[])this.storage, 0, bytes, 0, ((byte[])this.storage).length);
            this.storage = bytes;
        }

    }

    @Override
    public String toString() {
        StringBuilder result;
        switch(this.kind) {
            case 5:
                result = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1, so HTTP_1_1 with 200 and
                // "OK" gives "HTTP/1.1 200 OK"; a null message drops the trailing space.
                result.append((HttpVersion) this.storage == HttpVersion.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                result.append(' ');
                result.append(this.count);
                String message = (String) this.extra;
                if (message != null) {
                    result.append(' ');
                    result.append(message);
                }

                return result.toString();
            case 7:
                result = new StringBuilder();
                result.append((String)this.storage);
                result.append("://");
                // A host that contains a colon, as an IPv6 literal does, is wrapped in brackets so
                // the port separator stays unambiguous.
                if (((String)this.extra).indexOf(58) != -1) {
                    result.append('[');
                    result.append((String)this.extra);
                    result.append(']');
                } else {
                    result.append((String)this.extra);
                }

                // A port of -1 stands for the scheme's default. For example http with -1 or 80
                // prints no port, while http with 8080 appends ":8080"; an unknown scheme with -1
                // also prints none, since both values are -1.
                int effectivePort = this.count;
                if (effectivePort == -1) {
                    String scheme = (String)this.storage;
                    if (scheme.equals("http")) {
                        effectivePort = 80;
                    } else if (scheme.equals("https")) {
                        effectivePort = 443;
                    } else {
                        effectivePort = -1;
                    }
                }

                String scheme = (String)this.storage;
                int schemeDefaultPort = -1;
                if (scheme.equals("http")) {
                    schemeDefaultPort = 80;
                } else if (scheme.equals("https")) {
                    schemeDefaultPort = 443;
                }

                if (effectivePort != schemeDefaultPort) {
                    result.append(':');
                    result.append(effectivePort);
                }

                return result.toString();
            case 8:
                return String.valueOf(this.count);
            default:
                return super.toString();
        }
    }

    /**
     * Evicts from the front of the expiry list until the keyed list holds no more than count
     * entries, releasing each evicted entry once per list; a limit of 2 with 3 entries evicts one.
     * putEntry and setCount call it while holding the lock.
     */
    public void trimExpired() {
        while (this.count < ((ArrayList) this.extra).size()) {
            ArrayList timestamps = (ArrayList) this.storage;
            ArrayList keys = (ArrayList) this.extra;
            CacheEntry2 e = (CacheEntry2) timestamps.get(0);
            timestamps.remove(0);
            e.release();
            e = (CacheEntry2) ParseUtils.removeSorted(CacheEntry2.getKeyComparator(), e, keys);
            if (e != null) {
                e.release();
            }
        }
    }

    /**
     * Does nothing while the activity has no searchRequest; otherwise it runs a DeferredAction
     * carrying count on the UI thread.
     */
    public void postToUi() {
        if (((FindChannelActivity) this.extra).searchRequest == null) {
            return;
        }

        ((FindChannelActivity) this.extra).runOnUiThread(new DeferredAction(this, this.count, 4));
    }

    public void putPair(Object key, Object value) {
        // Checks room for the pair about to be added. With count 3 and an 8-slot array, idx 8
        // fits; with count 4, idx 10 grows the array through expandedCapacity. The pair then goes
        // into slots count*2 and count*2+1.
        int idx = (this.count + 1) * 2;
        Object[] items = (Object[]) this.storage;
        if (idx > items.length) {
            this.storage = Arrays.copyOf(items, com.google.common.collect.BuilderCapacity.expandedCapacity(items.length, idx));
        }

        o2_2.b(key, value);
        items = (Object[]) this.storage;
        idx = this.count * 2;
        items[idx] = key;
        items[idx + 1] = value;
        ++this.count;
    }

    /**
     * For kind 0, every entry is released once per list it is in and both lists are emptied under
     * the lock, while the limit is kept. For other kinds, a nonzero counter is reset to zero and
     * reported as decrementCount does, and a zero counter makes no calls.
     */
    public void clearAll() {
        switch(this.kind) {
            case 0:
                synchronized(this) {
                    int i;
                    for(i = 0; i < ((ArrayList)this.extra).size(); ++i) {
                        ((CacheEntry2)((ArrayList)this.extra).get(i)).release();
                    }

                    for(i = 0; i < ((ArrayList)this.storage).size(); ++i) {
                        ((CacheEntry2)((ArrayList)this.storage).get(i)).release();
                    }

                    ((ArrayList)this.storage).clear();
                    ((ArrayList)this.extra).clear();
                }
                break;
            default:
                if(this.count != 0) {
                    this.count = 0;
                    ((ActivityLifecycleTracker) this.storage).updateMode();
                    if((FlowSource)this.extra != null) {
                        ((FlowSource)this.extra).setValue(this.count);
                    }
                }
        }

    }

    public ResultStore(ActivityLifecycleTracker pool, FlowSource flow) {
        this.kind = 8;
        this.storage = pool;
        this.extra = flow;
    }

    /**
     * Negative limits become 0, which empties the cache. Lowering the limit evicts at once, so 5
     * entries and setCount(3) evict two from the front of the expiry list; an unchanged limit does
     * nothing.
     */
    public void setCount(int count) {
        if (count < 0) {
            count = 0;
        }

        synchronized(this) {
            if(this.count != count) {
                this.count = count;
                this.trimExpired();
            }
        }
    }

    /**
     * Accepts "HTTP/1.0 " or "HTTP/1.1 ", or "ICY " read as HTTP/1.0, then three characters parsed
     * as the code and an optional message after one space; anything else throws ProtocolException.
     * For example "HTTP/1.1 200 OK" gives 1.1, 200 and "OK", "ICY 200" gives 1.0, 200 and an empty
     * message, and "HTTP/1.1 200OK" throws.
     */
    public static ResultStore parseStatusLine(String line) throws ProtocolException {
        int codeStart;
        HttpVersion protocol;
        if (line.startsWith("HTTP/1.")) {
            if (line.length() < 9 || line.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: " + line);
            }

            // Turns the character after "HTTP/1." into its digit value; only 0 and 1 are accepted
            // below.
            int httpMinorVersion = line.charAt(7) - 48;
            codeStart = 9;
            switch (httpMinorVersion) {
                case 0:
                    protocol = HttpVersion.HTTP_1_0;
                    break;
                case 1:
                    protocol = HttpVersion.HTTP_1_1;
                    break;
                default:
                    throw new ProtocolException("Unexpected status line: " + line);
            }
        } else {
            if (!line.startsWith("ICY ")) {
                throw new ProtocolException("Unexpected status line: " + line);
            }

            codeStart = 4;
            protocol = HttpVersion.HTTP_1_0;
        }

        if (line.length() < codeStart + 3) {
            throw new ProtocolException("Unexpected status line: " + line);
        }

        int code;
        try {
            code = Integer.parseInt(line.substring(codeStart, codeStart + 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: " + line);
        }

        String message = "";
        if (line.length() > codeStart + 3) {
            if (line.charAt(codeStart + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: " + line);
            }

            message = line.substring(codeStart + 4);
        }

        return new ResultStore(protocol, code, message);
    }

    public ResultStore(HttpVersion protocol, int code, String message) {
        this.kind = 5;
        this.storage = protocol;
        this.count = code;
        this.extra = message;
    }
}
