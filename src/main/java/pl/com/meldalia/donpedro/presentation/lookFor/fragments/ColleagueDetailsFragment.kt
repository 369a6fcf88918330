/*
 * Shows one colleague's details. The colleague id comes from the fragment arguments and starts the
 * status and calendar loads on the injected view model. Calendar feed emissions become event rows
 * in a FlexibleAdapter list and also switch an empty-state text. Avatar URL emissions load an
 * image, with an initials bitmap as fallback. Button clicks run view model actions, and every
 * subscription is added to the inherited disposables. Injection happens in onAttach, before the
 * view exists, so the view model is ready once binding starts.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments

import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.jakewharton.rxbinding2.view.clicks
import dagger.android.support.AndroidSupportInjection
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import javax.inject.Inject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.AbstractLookForBinding
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.events.DefaultEvent
import pl.com.meldalia.donpedro.events.EventBus
import pl.com.meldalia.donpedro.presentation.lookFor.CollapsingToolbarTracker
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.AvatarLoader
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.EventHeaderItem
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.EventItem
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.ItemSeparatorDecoration
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.RemoteConfigHelper
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.executeNoArg
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseBindingFragment
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.getObservableValue
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith

class ColleagueDetailsFragment : BaseBindingFragment<AbstractLookForBinding>() {

    @Inject
    lateinit var viewModel: ColleagueLookForViewModel

    @Inject
    lateinit var initialsBitmapFactory: LetterAvatarFactory

    override val layoutRes: Int = R.layout.lookfor_colleague_details_fragment

    companion object {
        /**
         * newInstance stores the colleague id under this key, and onViewBound reads it back with
         * the same key.
         */
        val dataKey = "DATA"

        /**
         * The id goes into the arguments Bundle, so the framework restores it when it recreates
         * the fragment.
         */
        fun newInstance(colleagueId: String): ColleagueDetailsFragment {
            val fragment = ColleagueDetailsFragment()
            val bundle = Bundle()
            bundle.putString(dataKey, colleagueId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        // Injecting before super.onAttach fills viewModel and initialsBitmapFactory before any
        // later lifecycle callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // With the flag off, both buttons are GONE and take no space. Their click streams are
        // still subscribed in onViewBound.
        binding.phone.visibility = if (RemoteConfigHelper.isPhonesAvailable) View.VISIBLE else View.GONE
        binding.sms.visibility = if (RemoteConfigHelper.isPhonesAvailable) View.VISIBLE else View.GONE
    }

    private lateinit var adapter: FlexibleAdapter<IFlexible<*>>

    override fun onViewBound() {
        CollapsingToolbarTracker.forView(binding.avatar)
                .setAnchorView(binding.avatarEndStub)

        // The title uses a different interpolator on each axis: accelerating with factor 0.7
        // vertically and decelerating with factor 1.0 horizontally.
        CollapsingToolbarTracker.forView(binding.titleText)
                .apply {
                    setYInterpolator(AccelerateInterpolator(0.7f))
                    setXInterpolator(DecelerateInterpolator(1.0f))
                }
                .setAnchorView(binding.phoneText)

        binding.setViewModel(viewModel)

        // This subscription is made before the actions run below, so an error they report reaches
        // it.
        viewModel.statusAction
                .errorBundle
                .subscribe {
                    Snackbar.make(binding.root, R.string.lookfor_get_data_failed, Snackbar.LENGTH_LONG).show()
                }
                .disposeWith(disposables)

        // If the arguments or the id are absent, neither action is executed.
        arguments?.getString(dataKey)?.let {
            viewModel.statusAction.execute(it)
            viewModel.calendarAction.execute(it)
        }

        adapter = FlexibleAdapter(emptyList())
        // Only EventItem clicks publish an event. Returning false tells the adapter not to
        // activate the clicked item.
        adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            val adapterItem = adapter.getItem(position)
            when (adapterItem) {
                is EventItem -> {
                    EventBus.publish(DefaultEvent("click_calendarEvent"))
                }
            }
            return@OnItemClickListener false
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSeparatorDecoration(context))

        // The first emission is skipped, so only later feeds change the empty-state text. For
        // example, an empty list sent first leaves its visibility as laid out.
        viewModel.calendarFeed
                .skip(1L)
                .subscribe {
                    binding.noEventsText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                }
                .disposeWith(disposables)
        // This stream does not skip, so the adapter receives every list, including the first.
        viewModel.calendarFeed
                .map { it.mapEvents() }
                .subscribe {
                    adapter.updateDataSet(it)
                }
                .disposeWith(disposables)

        binding.hipchat.clicks()
                .subscribe { viewModel.openHipchatAction.executeNoArg() }
                .disposeWith(disposables)

        binding.email.clicks()
                .subscribe { viewModel.openEmailAction.executeNoArg() }
                .disposeWith(disposables)

        // doOnNext with an empty subscribe runs the action once per click, the same as the
        // subscribe lambdas above.
        binding.phone.clicks()
                .doOnNext { viewModel.callAction.executeNoArg() }
                .subscribe()
                .disposeWith(disposables)

        binding.sms.clicks()
                .doOnNext { viewModel.smsAction.executeNoArg() }
                .subscribe()
                .disposeWith(disposables)

        viewModel.avatarUrlSubject
                .subscribe {
                    // Only the Url variant loads an image; the initials bitmap is null when
                    // initial has no value. Any other variant clears the image.
                    if (it is AvatarUrlUseCase.AvatarUrl.Url) {
                        // initial is read when the URL arrives, so a later change to initial does
                        // not reload the avatar.
                        val initialsBitmap = viewModel.initial.getObservableValue()
                                ?.let { initialsBitmapFactory.getAvatar(it) }
                        AvatarLoader.loadAvatar(binding.avatarImage, it, initialsBitmap)
                    } else {
                        binding.avatarImage.setImageDrawable(null)
                    }
                }
                .disposeWith(disposables)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            // If the fragment has no manager, the click does nothing.
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Each colleague item becomes one EventItem with its own header. A multi-day event gets
     * all_day and any other event gets today. For example, [multi-day, single-day] maps to headers
     * [all_day, today].
     */
    private fun List<ColleagueItem>.mapEvents(): List<EventItem> {
        return map {
            val headerTitle =
                    if (it.event.isMultiDay) EventHeaderItem(R.string.all_day)
                    else EventHeaderItem(R.string.today)
            EventItem(it, headerTitle)
        }
    }
}
