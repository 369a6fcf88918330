/*
 * Holds the login screen's loading state and three actions. checkIfUserIsLoggedIn chooses between
 * the main screen and the login screen. requestLogin raises the loading flag and starts Google
 * sign-in. The router's result stream then triggers login, and either the end of login or a failed
 * result lowers the flag again.
 */
package pl.com.meldalia.donpedro.presentation.login.actions

import android.databinding.ObservableBoolean
import timber.log.Timber
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import pl.com.meldalia.donpedro.domain.usecases.HandleFirebaseAuthError
import pl.com.meldalia.donpedro.domain.usecases.LoginCurrentUser
import pl.com.meldalia.donpedro.domain.usecase.IsLoggedInUseCase
import pl.com.meldalia.donpedro.events.DefaultEvent
import pl.com.meldalia.donpedro.events.EventBus
import pl.com.meldalia.donpedro.presentation.login.LoginRouter
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner
import pl.com.meldalia.donpedro.presentation.shared.ui.base.RxDisposer
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.setObservableBoolean
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.subscribeAction

class LoginViewModel @Inject constructor(
        private val executor: UseCaseRunner,
        private val checkIfCurrentUserIsLoggedIn: IsLoggedInUseCase,
        private val loginCurrentUser: LoginCurrentUser,
        private val router: LoginRouter,
        private val handleFirebaseAuthError: HandleFirebaseAuthError,
        actionFactory: ActionFactory
) : RxDisposer() {

    val loading = ObservableBoolean(false)

    /**
     * Checks the login state, passes the flag through the Firebase auth error handler and routes
     * on the handler's verdict. Example: forcedLogout true with userIsLogged false publishes the
     * forced-logout event and then shows the login screen.
     */
    val checkIfUserIsLoggedInAction = actionFactory.create<Unit, Boolean>("checkIfUserIsLoggedIn") {
        checkIfCurrentUserIsLoggedIn.execute(it)
                .flatMap { userIsLogged -> executor.runUseCaseWithArg(handleFirebaseAuthError, userIsLogged) }
                .map {
                    if (it.forcedLogout) {
                        EventBus.publish(DefaultEvent("logsOutDueToFirebaseError"))
                        Timber.d("forced log out")
                    }
                    it.userIsLogged
                }
                .doOnSuccess(Consumer<Boolean> {
                    // A true result leaves login by opening the main screen; false reveals the
                    // login view.
                    when (it) {
                        true -> router.navigateToMain()
                        false -> router.showLogin()
                    }
                })
    }

    val requestLoginAction = actionFactory.create<Unit, Unit>("requestLogin") {
        // The flag stays raised until loginAction finishes or the router reports a failed result.
        loading.setObservableBoolean(true)
        Unit.toSingle().doOnSuccess(Consumer<Unit> {
            router.startGoogleSignIn()
        })
    }

    val loginAction = actionFactory.create<Unit, Unit>("login") {
        executor.runUseCaseWithArg(loginCurrentUser, it)
                .doOnSuccess(Consumer<Unit> {
                    router.navigateToMain()
                })
                .doFinally(Action {
                    loading.setObservableBoolean(false)
                })
    }

    private fun subscribeToRouter() {
        // Only the arrival of a sign-in result matters here, not its content
        router.googleLogInResult
                .map { }
                .subscribeAction(loginAction)
                .disposeWith(disposables)

        // A failed or cancelled sign-in ends the loading state
        router.onResultFailed
                .subscribe(Consumer<Exception> {
                    loading.setObservableBoolean(false)
                })
                .disposeWith(disposables)
    }

    /**
     * Init runs after the property initializers above it, so loginAction already exists when the
     * router subscriptions are made; moving this block above them would subscribe a null action.
     */
    init {
        subscribeToRouter()
    }
}
