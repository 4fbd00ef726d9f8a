// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * A group made of child groups shown one after another. It listens to its children and passes their changes on
 * to its own observers, shifted by the child's offset. Children are found by identity: items are often data
 * classes, and equal items may stand in one section more than once.
 */
public abstract class NestedGroup implements Group {

    private final List<GroupDataObserver> observers = new ArrayList<>();

    private final GroupDataObserver childObserver = new GroupDataObserver() {
        @Override
        public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyRangeRemoved(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyRangeChanged(offset + positionStart, itemCount, payload);
        }

        @Override
        public void onItemMoved(Group group, int fromPosition, int toPosition) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyMoved(offset + fromPosition, offset + toPosition);
        }
    };

    /** Number of child groups shown now. */
    abstract int groupCount();

    /** The shown child group at index. */
    abstract Group groupAt(int index);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groupCount(); i++) count += groupAt(i).getItemCount();
        return count;
    }

    @Override
    public Item<?> getItem(int position) {
        int offset = 0;
        for (int i = 0; i < groupCount(); i++) {
            Group group = groupAt(i);
            int size = group.getItemCount();
            if (position < offset + size) return group.getItem(position - offset);
            offset += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + offset + " items");
    }

    @Override
    public int getPosition(Item<?> item) {
        int offset = 0;
        for (int i = 0; i < groupCount(); i++) {
            Group group = groupAt(i);
            int position = group.getPosition(item);
            if (position >= 0) return offset + position;
            offset += group.getItemCount();
        }
        return -1;
    }

    /** Flattened position of a shown child's first item, or -1 when the child is not shown. */
    int offsetOf(Group child) {
        int offset = 0;
        for (int i = 0; i < groupCount(); i++) {
            Group group = groupAt(i);
            if (group == child) return offset;
            offset += group.getItemCount();
        }
        return -1;
    }

    /** Asks the list to bind every item of this group again. */
    public void notifyChanged() {
        int count = getItemCount();
        if (count > 0) notifyRangeChanged(0, count, null);
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        for (int i = 0; i < observers.size(); i++) {
            if (observers.get(i) == observer) {
                observers.remove(i);
                return;
            }
        }
    }

    void attach(Group child) {
        child.registerGroupDataObserver(childObserver);
    }

    void detach(Group child) {
        child.unregisterGroupDataObserver(childObserver);
    }

    void notifyRangeInserted(int positionStart, int itemCount) {
        if (itemCount <= 0) return;
        for (GroupDataObserver observer : new ArrayList<>(observers)) observer.onItemRangeInserted(this, positionStart, itemCount);
    }

    void notifyRangeRemoved(int positionStart, int itemCount) {
        if (itemCount <= 0) return;
        for (GroupDataObserver observer : new ArrayList<>(observers)) observer.onItemRangeRemoved(this, positionStart, itemCount);
    }

    void notifyRangeChanged(int positionStart, int itemCount, Object payload) {
        if (itemCount <= 0) return;
        for (GroupDataObserver observer : new ArrayList<>(observers)) observer.onItemRangeChanged(this, positionStart, itemCount, payload);
    }

    void notifyMoved(int fromPosition, int toPosition) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) observer.onItemMoved(this, fromPosition, toPosition);
    }
}
