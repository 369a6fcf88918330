package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.LookforEventItemViewBinding
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem

internal class EventItem(private val model: ColleagueItem, header: EventHeaderItem) : a.a.b.c.c_2<EventItem.ItemViewHolder, EventHeaderItem>(header) {
    override fun g(): Int {
        return R.layout.lookfor_event_item_view
    }

    override fun a(view: View, adapter: a.a.b.b_2<a.a.b.c.f<RecyclerView.ViewHolder>>): ItemViewHolder {
        // bind attaches to the view passed in and does not inflate a new one.
        val binding = LookforEventItemViewBinding.bind(view)
        return ItemViewHolder(binding, adapter)
    }

    override fun a(adapter: a.a.b.b_2<a.a.b.c.f<RecyclerView.ViewHolder>>, holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are ignored, so any update rebinds the whole row through viewModel.
        holder.binding.viewModel = model
    }

    override fun equals(other: Any?): Boolean {
        return model.event == other.takeIf { it is ColleagueItem }?.let { (it as ColleagueItem).event }
    }

    /**
     * Hashes on the whole model, while equals looks only at event.
     */
    override fun hashCode(): Int {
        return model.hashCode()
    }

    class ItemViewHolder(val binding: LookforEventItemViewBinding, adapter: a.a.b.b_2<a.a.b.c.f<RecyclerView.ViewHolder>>) : a.a.c.b_2(binding.root, adapter)
}
