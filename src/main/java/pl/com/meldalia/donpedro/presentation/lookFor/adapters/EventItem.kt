/*
 * List row for one colleague event, placed under an EventHeaderItem section. The holder keeps the
 * data binding made in createViewHolder, and bindViewHolder hands it the ColleagueItem as its view
 * model. Identity is the model's event, so two rows with the same event count as equal whatever
 * else their models hold.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.LookForEventItemBinding
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem

internal class EventItem(private val model: ColleagueItem, header: EventHeaderItem) : AbstractSectionableItem<EventItem.ItemViewHolder, EventHeaderItem>(header) {
    override fun getLayoutRes(): Int {
        return R.layout.lookfor_event_item_view
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ItemViewHolder {
        val binding = LookForEventItemBinding.bind(view)
        return ItemViewHolder(binding, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Replaces whatever model a recycled holder was bound to before.
        holder.binding.setViewModel(model)
    }

    override fun equals(other: Any?): Boolean {
        // takeIf and let give null for any other type, so only another EventItem's event is
        // compared with this model's event.
        return model.event == other.takeIf { it is EventItem }?.let { (it as EventItem).model.event }
    }

    /**
     * Hashes on the event, as equals compares only the event.
     */
    override fun hashCode(): Int {
        return model.event.hashCode()
    }

    class ItemViewHolder(val binding: LookForEventItemBinding, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(binding.root, adapter)
}
