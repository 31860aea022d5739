/*
 * Supplies the title text of the section at a given position.
 */
package fastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
