// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** An optional header, a list of child groups and an optional footer, shown in that order. */
public class Section extends NestedGroup {

    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    private final List<Group> children = new ArrayList<>();

    public Section() {
    }

    public Section(@Nullable Group header) {
        if (header != null) setHeader(header);
    }

    @Override
    int groupCount() {
        return (header != null ? 1 : 0) + children.size() + (footer != null ? 1 : 0);
    }

    @Override
    Group groupAt(int index) {
        if (header != null) {
            if (index == 0) return header;
            index--;
        }
        if (index < children.size()) return children.get(index);
        if (index == children.size() && footer != null) return footer;
        throw new IndexOutOfBoundsException("No group at " + index);
    }

    private int headerItemCount() {
        return header == null ? 0 : header.getItemCount();
    }

    private int childrenItemCount() {
        int count = 0;
        for (Group group : children) count += group.getItemCount();
        return count;
    }

    public Group getHeader() {
        return header;
    }

    /**
     * Unlike Groupie, which rejects a null header with a NullPointerException before changing
     * anything, this stub removes the old header first and only then fails when it tries to attach
     * the null.
     */
    public void setHeader(Group newHeader) {
        if (header != null) {
            Group old = header;
            int count = old.getItemCount();
            detach(old);
            header = null;
            notifyRangeRemoved(0, count);
        }
        header = newHeader;
        attach(newHeader);
        notifyRangeInserted(0, newHeader.getItemCount());
    }

    public void setFooter(@NonNull Group newFooter) {
        removeFooter();
        int position = getItemCount();
        footer = newFooter;
        attach(newFooter);
        notifyRangeInserted(position, newFooter.getItemCount());
    }

    public void removeFooter() {
        if (footer == null) return;
        Group old = footer;
        int count = old.getItemCount();
        int position = getItemCount() - count;
        detach(old);
        footer = null;
        notifyRangeRemoved(position, count);
    }

    public void add(@NonNull Group group) {
        int position = headerItemCount() + childrenItemCount();
        children.add(group);
        attach(group);
        notifyRangeInserted(position, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        int position = headerItemCount() + childrenItemCount();
        int count = 0;
        for (Group group : new ArrayList<>(groups)) {
            children.add(group);
            attach(group);
            count += group.getItemCount();
        }
        notifyRangeInserted(position, count);
    }

    /** Removes every child group; the header and the footer stay. */
    public void clear() {
        int count = childrenItemCount();
        for (Group group : children) detach(group);
        children.clear();
        notifyRangeRemoved(headerItemCount(), count);
    }

    public void replaceAll(@NonNull Collection<? extends Group> groups) {
        List<Group> copy = new ArrayList<>(groups);
        clear();
        addAll(copy);
    }

    /**
     * Replaces the child groups with groups, telling the list only what differs: items are matched with
     * {@link Item#isSameAs} and rebound only when {@link Item#hasSameContentAs} says their content changed.
     */
    public void update(@NonNull Collection<? extends Group> groups) {
        final List<Group> newGroups = new ArrayList<>(groups);
        final List<Item<?>> oldItems = flatten(children);
        final List<Item<?>> newItems = flatten(newGroups);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).isSameAs(oldItems.get(oldPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).hasSameContentAs(oldItems.get(oldPosition));
            }
        });
        for (Group group : children) detach(group);
        children.clear();
        children.addAll(newGroups);
        for (Group group : children) attach(group);
        final int offset = headerItemCount();
        diff.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyRangeInserted(offset + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyRangeRemoved(offset + position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyMoved(offset + fromPosition, offset + toPosition);
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                notifyRangeChanged(offset + position, count, payload);
            }
        });
    }

    /** The child groups, without the header and the footer. */
    @NonNull
    public List<Group> getGroups() {
        return Collections.unmodifiableList(new ArrayList<>(children));
    }

    private static List<Item<?>> flatten(List<Group> groups) {
        List<Item<?>> items = new ArrayList<>();
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) items.add(group.getItem(i));
        }
        return items;
    }
}
