// Stand-in for FlexibleAdapter (eu.davidea, support-library flavour): a RecyclerView adapter over
// IFlexible items. Each item gives its layout (used as the view type), makes and binds its view
// holder; the header of a sectionable item is shown before the first item of its section (a run
// of items with equal headers). Clicks on a FlexibleViewHolder go to the OnItemClickListener.
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** @return true to have the item activated (not used by this stand-in) */
        boolean onItemClick(View view, int position);
    }

    public OnItemClickListener mItemClickListener;

    /** What is shown: the items, each section's header before its first item. */
    private final List<IFlexible> shown = new ArrayList<>();

    public FlexibleAdapter(List<T> items) {
        show(items);
    }

    /** Takes the listeners this adapter knows (here only OnItemClickListener). */
    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
        return this;
    }

    public void updateDataSet(List<T> items) {
        show(items);
        notifyDataSetChanged();
    }

    /** @return the item shown at the position (a header counts), or null outside the list */
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        if (position < 0 || position >= shown.size()) {
            return null;
        }
        return (T) shown.get(position);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutRes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (IFlexible item : shown) {
            if (item.getLayoutRes() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
            }
        }
        throw new IllegalStateException("No item has the layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        shown.get(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position,
                Collections.emptyList());
    }

    private void show(List<T> items) {
        shown.clear();
        Object lastHeader = null;
        if (items == null) {
            return;
        }
        for (T item : items) {
            Object header = item instanceof AbstractSectionableItem
                    ? ((AbstractSectionableItem) item).getHeader() : null;
            if (header != null && !header.equals(lastHeader)) {
                shown.add((IFlexible) header);
            }
            lastHeader = header;
            shown.add(item);
        }
    }
}
