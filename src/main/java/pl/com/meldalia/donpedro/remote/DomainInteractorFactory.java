/*
 * Supplies PhoneRepositoryImpl objects through one shared factory instance with no state;
 * getInstance() returns it, and each get() constructs a new PhoneRepositoryImpl through
 * createInteractor().
 */
package pl.com.meldalia.donpedro.remote;

import dagger.internal.Factory;

public final class DomainInteractorFactory
  implements Factory
{
  private static final DomainInteractorFactory INSTANCE = new DomainInteractorFactory();
  
  public static PhoneRepositoryImpl createInteractor()
  {
    return new PhoneRepositoryImpl();
  }
  
  public static DomainInteractorFactory getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public Object get()
  {
    return provideInteractor();
  }
  
  public PhoneRepositoryImpl provideInteractor()
  {
    return createInteractor();
  }
}
