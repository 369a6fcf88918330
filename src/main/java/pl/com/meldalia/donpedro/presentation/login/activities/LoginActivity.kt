/*
 * Hosts the login screen: it injects the router and view model, inflates the data-bound layout and
 * hands the view model to it, then turns privacy-button and sign-in taps into Rx subscriptions
 * collected in disposables. Errors from the login action become a short Snackbar, with a separate
 * message for CurrentUser.UserDomainNotAllowed. Activity results are passed on to the router, and
 * startReveal plays an entry animation once the layout has been measured.
 */
package pl.com.meldalia.donpedro.presentation.login.activities

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import android.view.ViewAnimationUtils
import com.jakewharton.rxbinding2.view.clicks
import dagger.android.AndroidInjection
import javax.inject.Inject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.AbstractLoginBinding
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.presentation.PrivacyActivity
import pl.com.meldalia.donpedro.presentation.login.LoginRouter
import pl.com.meldalia.donpedro.presentation.login.actions.LoginViewModel
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.executeNoArg
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseActivity
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.subscribeAction

class LoginActivity : BaseActivity() {

    lateinit var binding: AbstractLoginBinding

    @Inject
    lateinit var router: LoginRouter

    @Inject
    lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so router and viewModel are set before the base
        // class or any code below reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // setContentView inflates and installs the layout in one step; binding must be assigned
        // here before any binding access below.
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity)
        binding.setViewModel(viewModel)

        binding.privacyBtn
                .clicks()
                .subscribe { PrivacyActivity.start(this@LoginActivity) }
                .disposeWith(disposables)

        // Each sign-in button tap runs requestLoginAction; the subscription ends when disposables
        // is disposed.
        binding.signInButton.clicks().subscribeAction(viewModel.requestLoginAction).disposeWith(disposables)

        // Each emitted error picks a message: UserDomainNotAllowed maps to login_with_your_gsuite,
        // and any other error maps to the generic login_failed.
        viewModel.loginAction.errorBundle
                .doOnNext { error ->
                    val messageId = when (error) {
                        is CurrentUser.UserDomainNotAllowed -> R.string.login_with_your_gsuite
                        else -> R.string.login_failed
                    }
                    Snackbar.make(binding.root, messageId, Snackbar.LENGTH_SHORT).show() }
                .subscribe()
                .disposeWith(disposables)

        // The session check runs as soon as the screen is created, with no tap needed.
        viewModel.checkIfUserIsLoggedInAction.executeNoArg()
    }

    // Circular reveal of the container, then fade-in of the title and the buttons
    @SuppressLint("NewApi")
    fun startReveal() {
        // post queues the block on the UI thread, so it runs after the current pass, when
        // container has usually been measured; with zero width and height the reveal radius below
        // would also be 0.
        binding.root.post {
            val container = binding.container
            val buttons = binding.buttons
            val titles = binding.title

            val centerX = container.width / 2
            val centerY = container.height / 2
            // The radius runs from the centre to a corner; for example, a 1080x1920 container
            // gives centre (540, 960) and a radius of about 1101, so the final circle covers the
            // whole container.
            val finalRadius = Math.hypot(centerX.toDouble(), centerY.toDouble()).toFloat()

            val circularReveal = ViewAnimationUtils.createCircularReveal(container, centerX, centerY, 0f, finalRadius)
            // The container becomes visible only as the reveal starts, so it appears through the
            // growing circle.
            container.visibility = View.VISIBLE
            circularReveal.duration = 300
            circularReveal.start()
            // The title starts fading at 400 ms and the buttons at 600 ms, after the 300 ms
            // reveal; each fade lasts 600 ms, so the buttons are fully shown at 1200 ms.
            titles.fadeIn(400)
            buttons.fadeIn(600)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its requestCode, goes to the router after the base class has
        // handled it.
        router.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Alpha is set to 0 first so the view stays hidden during the start delay instead of showing
     * at full opacity and then jumping to 0.
     */
    private fun View.fadeIn(delay: Long) {
        alpha = 0F
        val anim = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F)
        anim.startDelay = delay
        anim.duration = 600
        anim.start()
    }
}
