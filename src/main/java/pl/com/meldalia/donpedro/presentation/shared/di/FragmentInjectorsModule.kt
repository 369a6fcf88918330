/*
 * Empty Dagger module that contributes no bindings to the application component.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import dagger.Module

@Module
abstract class FragmentInjectorsModule
