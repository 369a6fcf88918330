/*
 * Shows suggested colleagues from an ObservableList and publishes the one whose avatar is tapped.
 * The adapter registers an AdapterNotifier on the list once at construction and reads size and
 * rows straight from that list on each call. All holders share the adapter's PublishSubject, which
 * observeSelections exposes read-only.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.databinding.DataBindingUtil
import android.databinding.ObservableList
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.AvatarBindingBase
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionItem
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.common.AdapterNotifier

class SuggestionsAdapter(
        private val dataSet: ObservableList<SuggestionItem>,
        private val initialsBitmapFactory : LetterAvatarFactory
) : RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder>() {
    private val selectSubject = PublishSubject.create<SuggestionItem>()

    init {
        dataSet.addOnListChangedCallback(AdapterNotifier(this))
    }

    fun observeSelections() : Observable<SuggestionItem> {
        return selectSubject.hide()
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = DataBindingUtil.inflate<AvatarBindingBase>(LayoutInflater.from(parent.context),
                R.layout.lookfor_suggestion_item_view,
                parent,
                false)

        return SuggestionViewHolder(binding, selectSubject, initialsBitmapFactory)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    class SuggestionViewHolder(
            val binding: AvatarBindingBase,
            val selectSubject: PublishSubject<SuggestionItem>,
            private val initialsBitmapFactory : LetterAvatarFactory
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            setupClickListener()
        }

        private fun setupClickListener() {
            binding.avatar.setOnClickListener {
                // Emits whatever model the holder has at tap time; before the first bind nothing
                // is sent.
                binding.viewModel?.let { selectSubject.onNext(it) }
            }
        }

        fun bind(model: SuggestionItem) {
            binding.viewModel = model
            val avatarBitmap : Drawable = initialsBitmapFactory.getAvatar(model.initial)
            val avatarState = model.avatarState
            if (avatarState is AvatarUrlUseCase.AvatarUrl.Url) {
                // The letter avatar is both placeholder and error drawable, so it shows until the
                // photo arrives and stays if loading fails.
                AvatarLoader.loadAvatarWithFallback(binding.avatarImage, avatarState, avatarBitmap)
            } else {
                // Clearing any pending load keeps a recycled holder from receiving the previous
                // row's photo over the letter avatar.
                Glide.with(binding.avatarImage).clear(binding.avatarImage)
                binding.avatarImage.setImageDrawable(avatarBitmap)
            }
        }
    }
}
