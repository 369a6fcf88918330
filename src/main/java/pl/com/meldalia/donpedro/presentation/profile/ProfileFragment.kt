/*
 * Drives the profile screen: it binds an injected presenter to the layout and wires clicks to
 * presenter actions, a phone dialog and other activities. Click subscriptions are made in
 * onViewBound and released through the shared disposables. User steps are published on the event
 * bus for tracking, and a completed logout leads to the login screen.
 */
package pl.com.meldalia.donpedro.presentation.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.jakewharton.rxbinding2.view.clicks
import dagger.android.support.AndroidSupportInjection
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.PhoneLoginLayoutBinding
import pl.com.meldalia.donpedro.events.DefaultEvent
import pl.com.meldalia.donpedro.events.EventBus
import pl.com.meldalia.donpedro.presentation.PrivacyActivity
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity
import pl.com.meldalia.donpedro.presentation.profile.ProfileEvent.ProfileAction.Cancel
import pl.com.meldalia.donpedro.presentation.profile.ProfileEvent.ProfileAction.OpenChangePhone
import pl.com.meldalia.donpedro.presentation.profile.ProfileEvent.ProfileAction.OpenProfile
import pl.com.meldalia.donpedro.presentation.profile.ProfileEvent.ProfileAction.Save
import pl.com.meldalia.donpedro.presentation.shared.RemoteConfigHelper
import pl.com.meldalia.donpedro.presentation.shared.UpdateHelper
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.subscribeAction
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.executeNoArg
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseBindingFragment
import javax.inject.Inject

/**
 * This is the user's profile fragment. It shows information about the user,
 * and a logout button. The logout listener is also defined here. Once
 * the user logs out, they are taken back to the LoginActivity.
 */
class ProfileFragment : BaseBindingFragment<PhoneLoginLayoutBinding>() {
    @Inject lateinit var viewModel: UserProfilePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate means viewModel is already set when the superclass's
        // onCreate runs.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override val layoutRes = R.layout.profile_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showVersionLabel()

        // Runs on every view creation, so a recreated view reloads the user's details.
        viewModel.loadUserInfoAction.executeNoArg()

        // GONE hides the phone field and also frees its space when remote config turns phones off.
        binding.phoneInputContainer.visibility = if (RemoteConfigHelper.isPhonesAvailable) View.VISIBLE else View.GONE
    }

    override fun onViewBound() {
        binding.setViewModel(viewModel)

        // Each click runs the logout action. Navigation is tied to the action's bundle stream
        // below, not to the click itself.
        binding.logoutButton.clicks()
            .subscribeAction(viewModel.logoutAction)
            .disposeWith(disposables)

        // Every emission from the logout action's bundle leads to the login screen, whatever value
        // it carries.
        viewModel.logoutAction.bundle
            .subscribe { goToLogin() }
            .disposeWith(disposables)

        binding.phoneEditHitbox.clicks()
            .subscribe {
                openPhoneDialog()
            }.disposeWith(disposables)

        binding.privacyBtn.clicks()
            .subscribe {
                PrivacyActivity.start(requireContext())
            }.disposeWith(disposables)

        binding.newVersion.visibility = if (RemoteConfigHelper.isUpToDate) View.GONE else View.VISIBLE

        binding.newVersion.clicks()
                .subscribe {
                    // Without a context the click does nothing, so neither the tracking event nor
                    // the store page is sent.
                    context?.let {
                        EventBus.publish(DefaultEvent("action_updateFromProfile"))
                        UpdateHelper.openGooglePlay(it)
                    }
                }.disposeWith(disposables)
    }

    private fun openPhoneDialog() {
        // The open event is published even when there is no context and no dialog appears.
        EventBus.publish(ProfileEvent(OpenChangePhone))
        context?.let { context ->
            val inputView = EditText(context)
            val number = binding.phoneEditText.text.toString()
            inputView.setText(number)
            inputView.inputType = InputType.TYPE_CLASS_NUMBER
            // Prefills the dialog with the number currently shown and puts the cursor after its
            // last digit.
            inputView.setSelection(number.length)
            AlertDialog
                    .Builder(context)
                    .setTitle(R.string.your_phone)
                    .setMessage(R.string.your_phone_dialog_message)
                    .setView(inputView)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        EventBus.publish(ProfileEvent(Save))
                        val text = inputView.text.toString()
                        // The text goes to the presenter exactly as typed. It is also written into
                        // the visible field, so the screen shows it without a reload.
                        viewModel.setPhoneNumberAction.execute(text)
                        binding.phoneEditText.setText(text)
                        dialog.dismiss()
                    }
                    .setOnCancelListener {
                        // Cancel is published once on either path: the negative button dismisses
                        // rather than cancels, so this listener does not fire as well.
                        EventBus.publish(ProfileEvent(Cancel))
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        EventBus.publish(ProfileEvent(Cancel))
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        }
    }

    /**
     * Take the User back to the LoginActivity
     */
    private fun goToLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
        // Finishing the host activity removes it from the back stack, so pressing back on the
        // login screen does not return here.
        activity?.finish()
    }

    @SuppressLint("SetTextI18n")
    private fun showVersionLabel() {
        // Shows this fixed literal rather than a value read from the installed package.
        binding.versionLabel.text = "1.12.1 (552)"
    }

    override fun onResume() {
        super.onResume()
        // Published on every resume, so coming back from the privacy screen or the store counts as
        // another profile open.
        EventBus.publish(ProfileEvent(OpenProfile))
    }
}
