// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** One row of the list: a group of exactly one item, whose layout id is also its view type. */
public abstract class Item<VH extends RecyclerView.ViewHolder> implements Group {

    private final List<GroupDataObserver> observers = new ArrayList<>();

    @LayoutRes
    public abstract int getLayout();

    /** Makes the holder for a view inflated from {@link #getLayout()}. */
    @NonNull
    protected abstract VH createViewHolder(@NonNull View itemView);

    /** Binds this item to a holder made by {@link #createViewHolder}. */
    protected abstract void bindHolder(@NonNull VH viewHolder, int position);

    /** Called when the holder stops showing this item (recycled or rebound to another item). */
    public void unbind(@NonNull VH viewHolder) {
    }

    /** Columns this item takes in a grid of spanCount columns; the whole row by default. */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    /** Whether other stands for the same row (diffing in {@link Section#update}); by default an equal item of the same class. */
    public boolean isSameAs(@NonNull Item<?> other) {
        return getClass() == other.getClass() && equals(other);
    }

    /** Whether other shows the same content, so the row needs no rebind. */
    public boolean hasSameContentAs(@NonNull Item<?> other) {
        return equals(other);
    }

    /** Asks the list to bind this item again. */
    public void notifyChanged() {
        notifyChanged(null);
    }

    public void notifyChanged(Object payload) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(this, 0, 1, payload);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Wanted item at " + position + " of a single item");
        return this;
    }

    @Override
    public int getPosition(Item<?> item) {
        return item == this ? 0 : -1;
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
}
