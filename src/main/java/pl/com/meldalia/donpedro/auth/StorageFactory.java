/*
 * Supplies a FirebaseAuthService built from a Context that an injected Provider yields; get() and
 * the instance provideStorage() both end in the static overload.
 */
package pl.com.meldalia.donpedro.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageFactory
  implements Factory
{
  private final Provider<Context> contextProvider;
  
  public StorageFactory(Provider<Context> paramProvider)
  {
    contextProvider = paramProvider;
  }
  
  public static StorageFactory createFactory(Provider<Context> paramProvider)
  {
    return new StorageFactory(paramProvider);
  }
  
  /**
   * Calls the Provider's get() each time, so every call yields a new service over whatever Context
   * the Provider returns then.
   */
  public static FirebaseAuthService provideStorage(Provider<Context> paramProvider)
  {
    return new FirebaseAuthService(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideStorage();
  }
  
  public FirebaseAuthService provideStorage()
  {
    return provideStorage(contextProvider);
  }
}
