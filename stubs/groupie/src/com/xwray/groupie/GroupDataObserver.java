// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

/** Receives the changes of a group's flattened item range; positions are relative to that group. */
public interface GroupDataObserver {
    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);

    void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload);

    void onItemMoved(Group group, int fromPosition, int toPosition);
}
