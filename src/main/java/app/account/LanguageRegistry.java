/*
 * Holds a list of language entries, falling back to a built-in table of language codes when the
 * list is empty, together with a stale flag, a default language code and a last-update time.
 * getLanguages returns a copy taken under the list's lock, and itemList turns that copy into code
 * and name pairs whether entries are CacheKey or StringPair. getCategories and getItems return the
 * live list rather than a copy.
 */
package app.account;

import java.util.ArrayList;
import java.util.Collections;

public final class LanguageRegistry {

    /**
     * Read and written through getStale and setStale.
     */
    public boolean dirty;
    public final ArrayList languages;
    public String defaultLanguage;
    public String fallbackLanguage;
    public long lastUpdated;

    /**
     * Built-in table used whenever no languages are stored; each key gets a code and a null second
     * argument.
     */
    public static final CacheKey[] LANGUAGES =
        new CacheKey[] {
            new CacheKey("en", null),
            new CacheKey("ru", null),
            new CacheKey("fr", null),
            new CacheKey("de", null),
            new CacheKey("ja", null),
            new CacheKey("nl", null),
            new CacheKey("it", null),
            new CacheKey("es", null),
            new CacheKey("pt", null),
            new CacheKey("da", null),
            new CacheKey("fi", null),
            new CacheKey("no", null),
            new CacheKey("sv", null),
            new CacheKey("ko", null),
            new CacheKey("zh", null),
            new CacheKey("pl", null),
            new CacheKey("tr", null),
            new CacheKey("uk", null),
            new CacheKey("ar", null),
            new CacheKey("hr", null),
            new CacheKey("cs", null),
            new CacheKey("el", null),
            new CacheKey("he", null),
            new CacheKey("ro", null),
            new CacheKey("sk", null),
            new CacheKey("th", null),
            new CacheKey("id", null),
            new CacheKey("ms", null),
            new CacheKey("ca", null),
            new CacheKey("hu", null),
            new CacheKey("vi", null),
            new CacheKey("bg", null)
        };

    /** LANGUAGES as code and name pairs, the form that the option lists read. */
    public static final StringPair[] defaults = toPairs(LANGUAGES);

    /**
     * Copies the namespace and id of each key into a pair, one pair per key in the same order.
     */
    private static StringPair[] toPairs(CacheKey[] keys) {
        StringPair[] pairs = new StringPair[keys.length];
        for (int i = 0; i < keys.length; i++) {
            pairs[i] = new StringPair(keys[i].namespace, keys[i].id);
        }
        return pairs;
    }

    /**
     * Both branches create the same empty list, so mode does not change the result.
     */
    public LanguageRegistry(int mode) {
        switch (mode) {
            case 1:
                this.languages = new ArrayList();
                return;
            default:
                this.languages = new ArrayList();
                return;
        }
    }

    /**
     * The copy is taken under the list's lock; with an empty list the result is a new 32-entry
     * list of the built-in keys, so changing it never touches LANGUAGES.
     */
    public ArrayList getLanguages() {
        synchronized(this.languages) {
            if(!this.languages.isEmpty()) {
                return new ArrayList(this.languages);
            }
        }

        ArrayList res = new ArrayList(LANGUAGES.length);
        Collections.addAll(res, LANGUAGES);
        return res;
    }

    /**
     * getLanguages with each entry as a code and name pair, the form that the option lists read.
     */
    public ArrayList<StringPair> itemList() {
        ArrayList<StringPair> pairs = new ArrayList<>();
        for (Object entry : getLanguages()) {
            if (entry instanceof CacheKey) {
                pairs.add(new StringPair(((CacheKey) entry).namespace, ((CacheKey) entry).id));
            } else {
                // An entry that is neither a CacheKey nor a StringPair makes this cast throw
                // ClassCastException.
                pairs.add((StringPair) entry);
            }
        }
        return pairs;
    }

    // The category task (BackgroundAction) and OptionLabels use the registry under these names:
    // the entries as categories or items, the language as languageCode, the stale flag and the
    // time of the last request.
    public ArrayList getCategories() {
        // This is the stored list itself, so changes made through it show up in later getLanguages
        // calls.
        return this.languages;
    }

    public ArrayList getItems() {
        return this.languages;
    }

    public String getLanguageCode() {
        return this.defaultLanguage;
    }

    public void setLanguageCode(String code) {
        this.defaultLanguage = code;
    }

    public boolean getStale() {
        return this.dirty;
    }

    public void setStale(boolean stale) {
        this.dirty = stale;
    }

    public long getLastUpdate() {
        return this.lastUpdated;
    }

    public void setLastUpdate(long time) {
        this.lastUpdated = time;
    }
}
