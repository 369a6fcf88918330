/*
 * Hosts the look-for screens in a child fragment manager. On first creation it places a
 * LookForRootFragment into R.id.container and makes it the primary navigation fragment. Back
 * presses are handed to that child manager through BackPressDispatcher.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Single
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BackPressDispatcher
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BackPressListener
import pl.com.meldalia.donpedro.presentation.shared.util.performTransaction

class ContainerFragment : Fragment(), BackPressListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.container_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child manager restores its own fragments, so adding the root again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager.performTransaction {
                val rootFragment = LookForRootFragment()
                setPrimaryNavigationFragment(rootFragment)
                replace(R.id.container, rootFragment)
            }
        }
    }

    /**
     * The child manager decides asynchronously whether the back press was handled.
     */
    override fun onBackPressRx(): Single<Boolean> =
            BackPressDispatcher.dispatchBackPress(childFragmentManager)
}
