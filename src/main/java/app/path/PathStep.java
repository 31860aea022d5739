package app.path;

/**
 * One step of a property path: its name and its kind (1 a struct field, 2 a qualifier, other
 * kinds an array index or the schema root). A path prints its steps joined by '/'.
 */
public final class PathStep {
    public final String name;
    public final int kind;

    public PathStep(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return name;
    }
}
