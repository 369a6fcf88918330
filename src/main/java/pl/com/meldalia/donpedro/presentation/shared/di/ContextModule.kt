/*
 * Binds the GlobalApplication seeded into the component as the Context that other providers
 * receive.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import android.content.Context
import dagger.Binds
import dagger.Module
import pl.com.meldalia.donpedro.presentation.GlobalApplication

@Module
abstract class ContextModule {

    @Binds
    abstract fun bindApplicationContext(application: GlobalApplication): Context

}
