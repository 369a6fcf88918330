package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import pl.com.meldalia.donpedro.R

internal class EventHeaderItem(private val textResId: Int) : a.a.b.c.b_2<EventHeaderItem.HeaderViewHolder>() {
    override fun g(): Int {
        return R.layout.lookfor_event_header_view
    }

    override fun a(view: View, adapter: a.a.b.b_2<a.a.b.c.f<RecyclerView.ViewHolder>>): HeaderViewHolder {
        return HeaderViewHolder(view, adapter)
    }

    override fun a(adapter: a.a.b.b_2<a.a.b.c.f<RecyclerView.ViewHolder>>, holder: HeaderViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are ignored, so every bind sets the text again.
        holder.textView.setText(this.textResId)
    }

    /**
     * Headers are equal only when they show the same text resource. A null or another type makes o
     * null, and an Int never equals null, so the result is false.
     */
    override fun equals(other: Any?): Boolean {
        val o = other.takeIf { it is EventHeaderItem } as? EventHeaderItem
        return textResId == o?.textResId
    }

    /**
     * Hashes on textResId alone, matching equals.
     */
    override fun hashCode(): Int = textResId.hashCode()

    class HeaderViewHolder(view: View, adapter: a.a.b.b_2<a.a.b.c.f<RecyclerView.ViewHolder>>) : a.a.c.b_2(view, adapter) {
        val textView: TextView = view.findViewById(R.id.textView)
    }
}
