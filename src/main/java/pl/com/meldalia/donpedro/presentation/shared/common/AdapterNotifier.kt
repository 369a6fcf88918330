/*
 * Bridges an observable list to a RecyclerView adapter. Registered as the list's change callback,
 * it turns every kind of change into a full notifyDataSetChanged and ignores the positions and
 * counts it is given. As a result, the adapter rebinds all of its rows even when only one item
 * changes.
 */
package pl.com.meldalia.donpedro.presentation.shared.common

import android.databinding.ObservableList
import android.support.v7.widget.RecyclerView

class AdapterNotifier<T>(private val adapter: RecyclerView.Adapter<*>) : ObservableList.OnListChangedCallback<ObservableList<T>>() {
    override fun onChanged(sender: ObservableList<T>) {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Moves are also handled as a full refresh, so fromPosition, toPosition and itemCount go
     * unused.
     */
    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyDataSetChanged()
    }
}
