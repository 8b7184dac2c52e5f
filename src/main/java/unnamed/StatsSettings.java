/*
 * Holds the welcome wizard's stats checkbox choice, which starts as enabled.
 */
package unnamed;

public class StatsSettings
{
  public boolean getEnabled()
  {
    return enabled;
  }

  boolean enabled = true;
}
