/*
 * Builds UseCaseAction instances whose start hook publishes an Event, named after the action's
 * tag, on the EventBus.
 */
package pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions

import android.os.Bundle
import io.reactivex.Single
import pl.com.meldalia.donpedro.events.EventBus

/**
 * Creates actions that publish an event when they are started
 */
class ActionFactory {

    fun <TParam, TResult> create(
        tag: String,
        function: (param: TParam) -> Single<TResult>
    ): UseCaseAction<TParam, TResult> {
        // The hook receives the action itself, so the event name comes from the tag of the action
        // being started.
        return UseCaseAction(tag, function) {
            EventBus.publish(
                Event(it.tag)
            )
        }
    }

    data class Event(
        private val name: String
    ) : EventBus.Event {
        /**
         * For the tag login, the message is action_login.
         */
        override val message: String get() {
            return "action_$name"
        }

        /**
         * No extra payload is attached to the event.
         */
        override val bundle: Bundle? get() {
            return null
        }
    }
}
