/*
 * Supplies SystemClock objects through one shared factory that holds no state; getInstance()
 * returns that factory, and each get() builds a new SystemClock.
 */
package pl.com.meldalia.donpedro.events;

import dagger.internal.Factory;

public final class ConfigFactory
  implements Factory
{
  private static final ConfigFactory INSTANCE = new ConfigFactory();
  
  public static SystemClock createConfig()
  {
    return new SystemClock();
  }
  
  public static ConfigFactory getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public Object get()
  {
    return provideConfig();
  }
  
  public SystemClock provideConfig()
  {
    return createConfig();
  }
}
