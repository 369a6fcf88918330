/*
 * Shows recently searched colleagues and reports picks through Rx streams. Every
 * RecentSearchViewHolder shares the adapter's PublishSubject, so tapping a row's action container
 * emits that row's Colleague on selections. Avatars come from AvatarLoader when the model holds a
 * URL, otherwise from LetterAvatarFactory. The adapter keeps the RecyclerView it is attached to so
 * playPulseAnimations can reach visible holders, and RecentSearchSwipeCallback publishes swiped
 * colleagues on its own stream.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.animation.ObjectAnimator
import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.ResultBinding
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentColleagueItem
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.getObservableValue

class RecentSearchesAdapter(private val initialsBitmapFactory: LetterAvatarFactory) : RecyclerView.Adapter<RecentSearchesAdapter.RecentSearchViewHolder>() {
    private var items: List<RecentColleagueItem> = listOf()
    private val selectSubject = PublishSubject.create<Colleague>()
    private var recyclerView: RecyclerView? = null

    init {
        setHasStableIds(true)
    }

    fun setItems(value: List<RecentColleagueItem>) {
        items = value
        notifyDataSetChanged()
    }

    /**
     * hide() exposes only the Observable side, so subscribers cannot push values into the subject.
     */
    val selections : Observable<Colleague>
        get() = selectSubject.hide()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Rows are keyed by name hash, so two items with equal names, or names whose hashes
        // collide, share an id.
        return items[position].name.hashCode().toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun playPulseAnimations() {
        // Does nothing while detached. Only attached children are visited, and the cast holds
        // because onCreateViewHolder makes no other holder type.
        recyclerView?.let { rv ->
            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                val holder = rv.getChildViewHolder(child) as RecentSearchViewHolder
                holder.startPulse()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        val binding = DataBindingUtil.inflate<ResultBinding>(LayoutInflater.from(parent.context),
                R.layout.lookfor_user_list_item,
                parent,
                false)

        return RecentSearchViewHolder(
                binding,
                selectSubject = selectSubject,
                initialsBitmapFactory = initialsBitmapFactory)
    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        holder.bind(items[position]);
    }

    class RecentSearchViewHolder(
            private val binding: ResultBinding,
            private val selectSubject : PublishSubject<Colleague>,
            private val initialsBitmapFactory: LetterAvatarFactory
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            setupClickListener()
        }

        fun startPulse() {
            // Fades the indicator from 0 to 0.3 and back to 0 over 1000 ms.
            ObjectAnimator.ofFloat(binding.changeIndicator, "alpha", 0f, 0.3f, 0f).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }

        fun getSelectedItem(): Colleague? = binding.viewModel?.colleague

        private fun setupClickListener() {
            binding.actionContainer.setOnClickListener {
                // The view model is read at click time, so a recycled holder emits the colleague
                // it is bound to now; before the first bind nothing is emitted.
                binding.viewModel?.let { selectSubject.onNext(it.colleague) }
            }
        }

        fun bind(model: RecentColleagueItem) {
            // Must run before viewModel is replaced, since it compares the new model with the one
            // this holder showed before.
            val sameColleague = model.isSameColleague(binding.viewModel)

            binding.viewModel = model

            val avatarState = model.avatarUrl.getObservableValue()
            val avatarBitmap : Drawable = initialsBitmapFactory.getAvatar(model.initial)

            if (avatarState is AvatarUrlUseCase.AvatarUrl.Url) {
                // for the same colleague the current image stays as placeholder while loading
                val placeHolder = if(sameColleague) binding.avatarImage.drawable else avatarBitmap
                AvatarLoader.loadAvatarWithPlaceholders(binding.avatarImage, avatarState, placeHolder, avatarBitmap)
            } else {
                // Clearing cancels any earlier Glide load on this view, so a late result from a
                // previous row cannot replace the letter avatar.
                Glide.with(binding.avatarImage).clear(binding.avatarImage)
                binding.avatarImage.setImageDrawable(initialsBitmapFactory.getAvatar(model.initial))
            }
        }
    }

    /**
     * No drag directions are enabled, and a swipe either way emits the holder's colleague; the
     * callback itself leaves the adapter's items unchanged.
     */
    class RecentSearchSwipeCallback : ItemTouchHelper.SimpleCallback(0, (ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)) {

        private val selectSubject = PublishSubject.create<Colleague>()
        val selections = selectSubject.hide()
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (viewHolder as? RecentSearchViewHolder)?.getSelectedItem()
                ?.let { selectSubject.onNext(it) }
        }
    }
}
