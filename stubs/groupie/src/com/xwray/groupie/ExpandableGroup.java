// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A header row that shows its child groups below it while expanded; starts collapsed. */
public class ExpandableGroup extends NestedGroup {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;

    public ExpandableGroup(@NonNull Group expandableItem) {
        parent = expandableItem;
        attach(expandableItem);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    @Override
    int groupCount() {
        return expanded ? 1 + children.size() : 1;
    }

    @Override
    Group groupAt(int index) {
        return index == 0 ? parent : children.get(index - 1);
    }

    public void add(@NonNull Group group) {
        int position = getItemCount();
        children.add(group);
        attach(group);
        if (expanded) notifyRangeInserted(position, group.getItemCount());
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows the children when collapsed, hides them when expanded. */
    public void onToggleExpanded() {
        int before = getItemCount();
        expanded = !expanded;
        int after = getItemCount();
        if (after > before) {
            notifyRangeInserted(before, after - before);
        } else {
            notifyRangeRemoved(after, before - after);
        }
    }
}
