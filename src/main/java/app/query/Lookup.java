package app.query;

/** Looks up the value that belongs to one variant name; the invoker hands the result on. */
public interface Lookup {
    Object find(String variant);
}
