package pl.com.meldalia.donpedro.presentation.lookFor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.a.a.a_2
import io.reactivex.n
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BackPressDispatcher
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BackPressListener
import pl.com.meldalia.donpedro.presentation.shared.util.performTransaction

/**
 * Hosts LookForRootFragment in its child fragment manager and forwards back presses to it.
 */
class ContainerFragment : a_2(), BackPressListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.container_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child manager restores the root itself, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager.performTransaction {
                val rootFragment = LookForRootFragment()
                d(rootFragment)
                b(R.id.container, rootFragment)
            }
        }
    }

    override fun onBackPressRx(): n<Boolean> =
            BackPressDispatcher.dispatchBackPress(childFragmentManager)
}
