/*
 * Lists three group size categories, Single, SmallGroup and LargeGroup, in ordinal order.
 */
package app.groupsize;

public enum GroupSize {
    Single,
    SmallGroup,
    LargeGroup;

    GroupSize() {
    }
}
