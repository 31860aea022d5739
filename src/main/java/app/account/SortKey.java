package app.account;

/**
 * A bare lookup key in the order of ListenerRegistry.GROUP_KIND: the rank stands for an entry's
 * version (its kind), the name for its type and the alias for its tag.
 */
public final class SortKey {
    public final int rank;
    public final String name;
    public final String alias;

    public SortKey(int rank, String name, String alias) {
        this.rank = rank;
        this.name = name;
        this.alias = alias;
    }
}
