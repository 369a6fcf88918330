package pl.com.meldalia.donpedro.presentation

import com.squareup.leakcanary.LeakCanary
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import pl.com.meldalia.donpedro.events.EventBus
import pl.com.meldalia.donpedro.auth.FirebaseEventTracker
import pl.com.meldalia.donpedro.presentation.shared.di.DaggerAppComponent

class GlobalApplication : DaggerApplication() {

    override fun onCreate() {
        super.onCreate()

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        // Reached only outside the analyzer process, so that process never gets LeakCanary or the
        // EventBus provider.
        LeakCanary.install(this)

        // Set in Application.onCreate, before any activity or fragment can publish events.
        EventBus.setProvider(FirebaseEventTracker(this))
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerAppComponent.builder().create(this)
    }
}
