/*
 * Treats a collection of Groupie groups as one flat list. getItem walks the groups, adding up
 * their sizes until the position falls inside one of them, and getItemCount sums the sizes of all
 * groups.
 */
package ru.zendafen.template.presentation.utils;

import com.xwray.groupie.Group;
import com.xwray.groupie.Item;

import java.util.Collection;

// Maps a flat adapter position onto the items of nested groups.
class GroupUtils {

    static Item getItem(Collection<? extends Group> groups, int position) {

        int groupBasedOffset = 0;
        for (Group group : groups) {
            int groupSize = group.getItemCount();
            // With group sizes 3 and 2 and position 4, the offset becomes 3, then 3+2>4 returns
            // the second group's item 1. Empty groups never match.
            if (groupBasedOffset + groupSize > position) {
                return group.getItem(position - groupBasedOffset);
            }
            groupBasedOffset += groupSize;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only "
                + groupBasedOffset + " items");
    }

    static int getItemCount(Collection<? extends Group> groups) {
        int itemCount = 0;
        for (Group group : groups) {
            itemCount += group.getItemCount();
        }
        return itemCount;
    }
}
