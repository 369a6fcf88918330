/*
 * Binds LoginRouterImpl as LoginRouter without a scope. Each injection gets a new LoginRouterImpl
 * unless that class carries a scope itself.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import dagger.Binds
import dagger.Module
import pl.com.meldalia.donpedro.presentation.login.LoginRouter
import pl.com.meldalia.donpedro.presentation.login.LoginRouterImpl

@Module
interface LoginBindingsModule {

    @Binds
    fun bindLoginRouter(impl: LoginRouterImpl): LoginRouter
}
