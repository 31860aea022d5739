/*
 * Row adapter that supplies fast-scroll sections from an array of ShortLabel, each holding its
 * section's start position in code. getPositionForSection reads that start directly, and
 * getSectionForPosition maps a row position back to the section whose range holds it. The lookups
 * assume the starts are sorted ascending.
 */
package com.seldezo.ui;

import android.widget.SectionIndexer;

public final class SectionIndexedAdapter extends RowAdapter implements SectionIndexer {
    public final app.account.NameComparator comparator;
    public ShortLabel[] sections;

    public SectionIndexedAdapter(ShortLabel[] shortLabelArr) {
        this.sections = shortLabelArr;
        this.comparator = new app.account.NameComparator(5);
    }

    @Override // android.widget.SectionIndexer
    public final int getPositionForSection(int sectionIndex) {
        // Out-of-range indices, including any index into an empty array, map to position 0.
        if (sectionIndex < 0 || sectionIndex >= this.sections.length) {
            return 0;
        }
        return this.sections[sectionIndex].code;
    }

    @Override // android.widget.SectionIndexer
    public final int getSectionForPosition(int position) {
        if (this.sections.length == 0) {
            return 0;
        }
        // Positions at or before the first start belong to section 0, and positions past the last
        // start belong to the last section.
        if (position <= this.sections[0].code) {
            return 0;
        }
        // last would throw on an empty array; the length check above rules that out.
        if (position > ((ShortLabel) kotlin.collections.ArraysKt.last(this.sections)).code) {
            return kotlin.collections.ArraysKt.getLastIndex(this.sections);
        }
        // Find the first section not before the position.
        ShortLabel[] shortLabelArr = this.sections;
        int length = shortLabelArr.length;
        int index = 0;
        while (true) {
            if (index < length) {
                Integer value = Integer.valueOf(position);
                if (this.comparator.compare(shortLabelArr[index], value) >= 0) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }
        // No match (-1) and a match at index 0 both give section 0.
        if (index < 1) {
            return 0;
        }
        ShortLabel[] shortLabelArr2 = this.sections;
        if (index > shortLabelArr2.length) {
            return shortLabelArr2.length - 1;
        }
        // A section that starts exactly at the position is the answer; otherwise the position lies
        // in the section before it. For example, with starts 0, 5 and 9 and position 7, if the
        // search stops at index 2, the result is 1.
        return shortLabelArr2[index].code != position ? index - 1 : index;
    }

    @Override // android.widget.SectionIndexer
    public final Object[] getSections() {
        return this.sections;
    }
}
