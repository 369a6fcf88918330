/*
 * Wraps a profile-screen action as an event bus event. Its message is the action's tracking name,
 * and it carries no bundle.
 */
package pl.com.meldalia.donpedro.presentation.profile

import android.os.Bundle
import pl.com.meldalia.donpedro.events.EventBus

class ProfileEvent(private val type: ProfileAction) : EventBus.Event {

    enum class ProfileAction {
        OpenProfile,
        OpenChangePhone,
        Save,
        Cancel;

        val trackingName: String
            get() {
                // The when has no else branch, so adding a constant without a name here will not
                // compile.
                return when (this) {
                    OpenProfile -> "open_profile_section"
                    OpenChangePhone -> "open_changePhone"
                    Save -> "action_changePhone_save"
                    Cancel -> "action_changePhone_cancel"
                }
            }
    }

    override val message: String
        get() = type.trackingName
    override val bundle: Bundle?
        get() = null
}
