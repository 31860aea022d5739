/*
 * Wraps a shared source with a name, a sequence number and a reference count, exposed through the
 * AccountListener and CachedResource interfaces. getNext takes a reference and returns this
 * object; getParent and release each drop one. When the count reaches zero, the source is
 * destroyed and set to null. isValid holds only while a reference is held and the source exists
 * and its own isValid is true. Two instances are equal when ParseUtils.compareStrings gives 0 for
 * their names and their sequences match.
 */
package app.account;

import app.account3.AccountListener;
import cache.CachedResource;
import app.core3.ParseUtils;
import app.imagecache.DrawableHolder;
import app.imagecache.ResourceNode;
import io.michaelrocks.libphonenumber.android.metadata.source.a_2;

public final class RefCountedSource implements AccountListener, CachedResource {
    public int refCount;
    public String path;
    public a_2 source;
    public String name;
    public long sequence;

    public RefCountedSource(a_2 source, String name, long sequence) {
        this.source = source;
        this.name = name;
        this.sequence = sequence;
    }

    /**
     * Leaves source null and the count at 0, so isValid stays false.
     */
    public RefCountedSource() {}

    @Override
    public ResourceNode getParent() {
        releaseRef();
        return this;
    }

    @Override
    public String getSlug() {
        return name + " " + sequence;
    }

    @Override
    public ResourceNode getNext() {
        acquireRef();
        return this;
    }

    @Override
    public DrawableHolder getImage() {
        return source;
    }

    @Override
    public void release() {
        releaseRef();
    }

    public synchronized void acquireRef() {
        refCount += 1;
    }

    // the source is destroyed once the last reference is released
    public synchronized void releaseRef() {
        // A release at count 0 is ignored, so the count never goes negative. Once the source is
        // null, later acquires raise the count, but isValid stays false.
        if (refCount > 0) {
            refCount -= 1;
            if ((refCount == 0) && source != null) {
                source.destroy();
                source = null;
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean isValid() {
        boolean success = false;
        synchronized (this) {
            if (refCount < 1) {
                return success;
            }
            a_2 current = source;
            return ((current != null) && current.isValid());
        }
    }

    @Override
    public long getLastModified() {
        return sequence;
    }

    /** The key of the shared source: its name. */
    public String getKey() {
        return name;
    }

    /** The version of the shared source: its sequence. */
    public long getVersion() {
        return sequence;
    }

    @Override
    public String toString() {
        return refCount + "@" + name;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RefCountedSource)) {
            return false;
        }
        RefCountedSource refCountedSource = (RefCountedSource) object;

        String namess = refCountedSource.name;
        return ((ParseUtils.compareStrings(name, namess) == 0) && this.sequence == refCountedSource.sequence);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit sequence into 32 bits by XOR of its two halves, as Long.hashCode does;
        // sequence 5 gives 5. Only sequence is used, so instances that are equal by name and
        // sequence share a hash.
        return (int) (sequence ^ (sequence >>> 32));
    }
}
