/*
 * Compares index strings so that those starting with a letter come before all others, ignoring
 * case within each group.
 */
package com.ixdezo.zjscapp.widget.indexbar;

import com.ixdezo.zjscapp.widget.ListComparator.MemberComparator;

/**
 * Orders items by their index letters: A-Z first, "#" (and anything not a letter) last.
 */
public abstract class PinyinComparator<T> extends MemberComparator<T> {

    public int compare(String s1, String s2) {
        s1 = s1 == null ? "" : s1;
        s2 = s2 == null ? "" : s2;
        // Empty or null counts as not starting with a letter. For example, "b" sorts before "#",
        // while "B" against "a" falls through to compareToIgnoreCase.
        boolean other1 = !s1.matches("^[A-Za-z].*");
        boolean other2 = !s2.matches("^[A-Za-z].*");
        if (other1 != other2)
            return other1 ? 1 : -1;
        return s1.compareToIgnoreCase(s2);
    }
}
