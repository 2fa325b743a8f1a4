// Small replacement written for this app (the served thoughtbot expandablerecyclerview 1.0 is built on the old support RecyclerView), not the library's code.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows each group as a row, followed by its items while it is expanded; a tap on a group row
 * toggles it. Groups start collapsed. The caller's list is read as it is now, not copied.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    private final List<? extends ExpandableGroup> groups;
    /**
     * Expanded groups are kept only in memory here, while the library's adapter can also save and
     * restore them with onSaveInstanceState and onRestoreInstanceState.
     */
    private final Set<ExpandableGroup> expanded = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Group index and child index (-1 for the group's own row) at a position of the flat list. */
    private int[] locate(int flatPosition) {
        int pos = flatPosition;
        for (int g = 0; ; g++) {
            if (pos == 0) return new int[]{g, -1};
            pos--;
            int children = childCount(groups.get(g));
            if (pos < children) return new int[]{g, pos};
            pos -= children;
        }
    }

    private int childCount(ExpandableGroup group) {
        return expanded.contains(group) ? group.getItems().size() : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) count += 1 + childCount(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
            return;
        }
        GVH groupHolder = (GVH) holder;
        onBindGroupViewHolder(groupHolder, position, group);
        groupHolder.itemView.setOnClickListener(v -> toggle(groupHolder));
    }

    private void toggle(GroupViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        ExpandableGroup group = groups.get(locate(position)[0]);
        int children = group.getItems().size();
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(position + 1, children);
            holder.collapse();
        } else {
            expanded.add(group);
            notifyItemRangeInserted(position + 1, children);
            holder.expand();
        }
    }
}
