package kh

/**
 * What a copy action tells the recursive copy to do next: go on, skip the entry's subtree, or stop.
 */
public enum class b_2 {
    CONTINUE,
    SKIP_SUBTREE,
    TERMINATE
}
