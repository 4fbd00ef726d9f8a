// Stand-in for Groupie's view-binding module (com.xwray.groupie.viewbinding), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie.viewbinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Holds the view binding of one row. */
public class GroupieViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    @NonNull
    public final T binding;

    public GroupieViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
