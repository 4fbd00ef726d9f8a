// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

/**
 * A run of adapter items: a single {@link Item}, or a nested group such as {@link Section}. Groups tell their
 * observers (a parent group or the {@link GroupieAdapter}) about every change in their flattened item range.
 */
public interface Group {
    int getItemCount();

    Item<?> getItem(int position);

    /** Position of the item inside this group's flattened range, or -1. */
    int getPosition(Item<?> item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
