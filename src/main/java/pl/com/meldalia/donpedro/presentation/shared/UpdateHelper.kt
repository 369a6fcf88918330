/*
 * Shows an update prompt only when told the app is not up to date. It publishes a DefaultEvent on
 * the EventBus when the prompt is shown and another for each way it is closed.
 */
package pl.com.meldalia.donpedro.presentation.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.events.DefaultEvent
import pl.com.meldalia.donpedro.events.EventBus

object UpdateHelper {

    // @param isUpToDate set to true when the latest version is installed on device
    fun showUpdateDialog(context: Context, isUpToDate: Boolean) {
        if (isUpToDate) return

        EventBus.publish(DefaultEvent("updateFromDialog_presented"))

        AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.new_version_available_dialog_title))
                .setMessage(context.getString(R.string.new_version_available_dialog_message))
                .setPositiveButton(context.getString(android.R.string.ok), { _, _ ->
                    EventBus.publish(DefaultEvent("action_updateFromDialog_ok"))
                    // OK opens the store page named by the google_play_url string.
                    openGooglePlay(context)
                }).setNegativeButton(context.getString(android.R.string.cancel), { _, _ ->
                    EventBus.publish(DefaultEvent("action_updateFromDialog_negative"))
                })
                .setOnCancelListener({ EventBus.publish(DefaultEvent("action_updateFromDialog_cancel")) })
                .show()
    }

    fun openGooglePlay(context: Context) {
        // ACTION_VIEW lets the system choose which app opens the URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_play_url))))
    }
 }
