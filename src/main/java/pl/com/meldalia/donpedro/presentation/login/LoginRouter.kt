/*
 * Declares login navigation (showing the login screen, starting Google sign-in and opening the
 * main screen) and streams that carry sign-in results or failures.
 */
package pl.com.meldalia.donpedro.presentation.login

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.com.meldalia.donpedro.presentation.shared.ui.base.ActivityResultListener

interface LoginRouter: ActivityResultListener {
    val googleLogInResult: Observable<Intent>
    val onResultFailed: PublishSubject<Exception>

    fun showLogin()

    fun startGoogleSignIn()

    fun navigateToMain()
}
