/*
 * Section header for a FlexibleAdapter list that shows one string resource. The item inflates the
 * header layout, wraps it in HeaderViewHolder and writes the text on bind; equality and hash both
 * rest on the resource id alone.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import pl.com.meldalia.donpedro.R

internal class EventHeaderItem(private val textResId: Int) : AbstractHeaderItem<EventHeaderItem.HeaderViewHolder>() {
    override fun getLayoutRes(): Int {
        return R.layout.lookfor_event_header_view
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HeaderViewHolder {
        return HeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: HeaderViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.textView.setText(this.textResId)
    }

    override fun equals(other: Any?): Boolean {
        // takeIf yields null for any other type, so o?.textResId is null and the Int comparison
        // returns false.
        val o = other.takeIf { it is EventHeaderItem } as? EventHeaderItem
        return textResId == o?.textResId
    }

    override fun hashCode(): Int = textResId.hashCode()

    class HeaderViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(view, adapter) {
        // The !! throws at holder creation if the layout lacks a view with this id.
        val textView: TextView = view.findViewById(R.id.textView)!!
    }
}
