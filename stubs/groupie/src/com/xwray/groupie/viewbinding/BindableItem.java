// Stand-in for Groupie's view-binding module (com.xwray.groupie.viewbinding), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

/** An item whose row is a view binding: made once per holder by initializeViewBinding, filled by bind. */
public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {

    public abstract void bind(@NonNull T viewBinding, int position);

    @NonNull
    public abstract T initializeViewBinding(@NonNull View view);

    @NonNull
    @Override
    protected GroupieViewHolder<T> createViewHolder(@NonNull View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    protected void bindHolder(@NonNull GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
