package pl.com.meldalia.donpedro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import apistub.ColleaguesApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity
import pl.com.meldalia.donpedro.presentation.shared.di.NetworkModule
import java.io.File

/**
 * The start: runs the app in its host, Robolectric, from the launcher activity against the local
 * colleagues API, and writes the screen it shows to target/start-screen.png.
 * Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = ColleaguesApiServer()
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.start())
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        val screen = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.simpleName}; its screen is in target/start-screen.png")
        server.shutdown()
    }
}
