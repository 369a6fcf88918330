/*
 * Launches contact actions for a colleague from an injected Context: opening a chat, composing an
 * email, dialing, or texting. Chat and email check that an activity resolves before starting it
 * and otherwise fall back to a Play Store intent or a toast. Call and SMS first look up the phone
 * number through PhonesService by the colleague's email inside a Single, so nothing happens until
 * the caller subscribes.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import timber.log.Timber
import io.reactivex.Single
import javax.inject.Inject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.PhonesService
import pl.com.meldalia.donpedro.presentation.shared.common.IntentFactory

class ColleagueActions @Inject constructor(private val context: Context, private val phones: PhonesService) {

    fun openUserChat(colleague: Colleague) {
        val packageManager = context.packageManager
        val i = IntentFactory.createUserChatIntent(colleague.email)

        // The Play Store intent is tried only when no app handles the chat intent, and the
        // no_browser toast appears only if that also fails to resolve.
        if (i.resolveActivity(packageManager) != null) {
            context.startActivity(i)
        } else {
            val playI = IntentFactory.createPlayStoreIntent()

            if (playI.resolveActivity(packageManager) != null) {
                context.startActivity(playI)

            } else {
                Toast.makeText(context, R.string.no_browser, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun sendEmail(colleague: Colleague) {
        // A "mailto:" URI with ACTION_SENDTO lets only email apps respond.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:${colleague.email}?")
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.no_email_apps, Toast.LENGTH_LONG).show()
        }
    }

    fun callColleague(colleague: Colleague): Single<Unit> {
        // The emitted colleague is ignored downstream because flatMap uses the captured
        // colleague's email.
        return Single.just(colleague)
                .flatMap { phones.getPhone(colleague.email) }
                .onErrorReturn {
                    Timber.e(it, "error fetching number")
                    ""
                }
                .doOnSuccess {
                    if (it.isNotEmpty()) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", it, null)).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(dialIntent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.user_has_no_phone, colleague.givenName), Toast.LENGTH_LONG).show()
                    }
                }
                .map { Unit }
    }

    fun sendSms(colleague: Colleague): Single<Unit> {
        return Single.just(colleague)
                .flatMap { phones.getPhone(colleague.email) }
                .onErrorReturn {
                    Timber.e(it, "error fetching number")
                    ""
                }
                .doOnSuccess {
                    if (it.isNotEmpty()) {
                        // The smsto scheme with ACTION_SENDTO targets messaging apps.
                        val dialIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", it, null)).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(dialIntent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.user_has_no_phone, colleague.givenName), Toast.LENGTH_LONG).show()
                    }
                }
                .map { Unit }
    }
}
