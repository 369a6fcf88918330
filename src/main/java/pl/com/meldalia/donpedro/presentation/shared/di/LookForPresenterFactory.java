/*
 * Supplies a LookForStateMachine by passing a LookForRootFragment to
 * LookForModule.provideLookForPresenter. The path from get() to provide() to provideWith()
 * resolves the fragment from the held provider, and provideValue() calls the module and rejects
 * null. LookForModule is installed in the subcomponent that injects LookForRootFragment, whose
 * Builder binds the fragment instance.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine;

public final class LookForPresenterFactory implements Factory<LookForStateMachine> {
    private final LookForModule module;
    /**
     * Yields the LookForRootFragment handed to provideLookForPresenter, resolved again on each
     * get().
     */
    private final Provider<LookForRootFragment> presenterProvider;

    public LookForPresenterFactory(LookForModule module, Provider<LookForRootFragment> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public LookForStateMachine get() {
        return provide();
    }

    public LookForStateMachine provide() {
        return provideWith(module, presenterProvider);
    }

    public static LookForStateMachine provideWith(LookForModule module, Provider<LookForRootFragment> presenterProvider) {
        return provideValue(module, presenterProvider.get());
    }

    public static LookForPresenterFactory create(LookForModule module, Provider<LookForRootFragment> presenterProvider) {
        return new LookForPresenterFactory(module, presenterProvider);
    }

    public static LookForStateMachine provideValue(LookForModule module, LookForRootFragment presenter) {
        // Throws NullPointerException with this message when provideLookForPresenter returns null.
        return Preconditions.checkNotNull(module.provideLookForPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
