// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of groups: their items, flattened in order, are the rows. Each item's layout is
 * its view type. Changes inside the groups reach the RecyclerView as inserts, removes, moves and changes.
 */
public class GroupieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Group> groups = new ArrayList<>();
    /** The last item seen for each view type, which makes the holders of that type. */
    private final Map<Integer, Item<?>> itemsByViewType = new HashMap<>();
    private final Map<RecyclerView.ViewHolder, Item<?>> boundItems = new IdentityHashMap<>();

    private final GroupDataObserver groupObserver = new GroupDataObserver() {
        @Override
        public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemRangeRemoved(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemRangeChanged(offset + positionStart, itemCount, payload);
        }

        @Override
        public void onItemMoved(Group group, int fromPosition, int toPosition) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    };

    public void add(@NonNull Group group) {
        int position = getItemCount();
        groups.add(group);
        group.registerGroupDataObserver(groupObserver);
        notifyItemRangeInserted(position, group.getItemCount());
    }

    public void clear() {
        int count = getItemCount();
        for (Group group : groups) group.unregisterGroupDataObserver(groupObserver);
        groups.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void replaceAll(@NonNull Collection<? extends Group> newGroups) {
        List<Group> copy = new ArrayList<>(newGroups);
        clear();
        for (Group group : copy) add(group);
    }

    private int offsetOf(Group child) {
        int offset = 0;
        for (Group group : groups) {
            if (group == child) return offset;
            offset += group.getItemCount();
        }
        return -1;
    }

    private Item<?> getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < offset + size) return group.getItem(position - offset);
            offset += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + offset + " items");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Item<?> item = getItem(position);
        int viewType = item.getLayout();
        itemsByViewType.put(viewType, item);
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item<?> item = itemsByViewType.get(viewType);
        if (item == null) throw new IllegalStateException("No item for view type " + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return item.createViewHolder(view);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = getItem(position);
        Item previous = boundItems.put(holder, item);
        if (previous != null && previous != item) previous.unbind(holder);
        item.bindHolder(holder, position);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Item item = boundItems.remove(holder);
        if (item != null) item.unbind(holder);
    }

    /** In a grid, each row takes the columns its item asks for. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // This stub installs the span lookup on any GridLayoutManager by itself and asks each item
        // with the grid's own span count. In Groupie, the caller must set the adapter's
        // spanSizeLookup on the layout manager, and the count passed to items comes from the
        // adapter's spanCount.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItem(position).getSpanSize(grid.getSpanCount(), position);
                }
            });
        }
    }
}
