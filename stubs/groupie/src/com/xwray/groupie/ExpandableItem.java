// Stand-in for Groupie (com.xwray.groupie), which no reachable registry serves; written from this app's callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** The header row of an {@link ExpandableGroup}; the group hands itself over when it is built. */
public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
