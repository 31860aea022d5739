package app.query;

/** Looks up the value that belongs to one variant name; the invoker hands the result on. */
public interface Lookup {
    Object find(String variant);

    /** The value of the variant, under the name that the invite screen's email check uses. */
    default Object query(String variant) {
        return find(variant);
    }
}
