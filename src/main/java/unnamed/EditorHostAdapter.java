/*
 * Acts as a display host for an embedded editor. Its command, activation, status and visibility
 * callbacks do nothing, and it reports itself as unavailable, writable and enabled. Focus queries
 * are passed on to the workspace's focus owner.
 */
package unnamed;

import java.awt.Component;

class EditorHostAdapter implements ProjectDisplayHost
{
  private static final String name = decodeString(29, toXorChars(""));

  @Override
  public void execute(Command command)
  {
  }

  @Override
  public void activate()
  {
  }

  @Override
  public void setStatus(String text)
  {
  }

  @Override
  public Component getFocusComponent()
  {
    return AppContext.getWorkspace().getFocusOwner();
  }

  @Override
  public void deactivate()
  {
  }

  @Override
  public void setComponentVisible(Component c, boolean v)
  {
  }

  @Override
  public boolean isAvailable()
  {
    return false;
  }

  @Override
  public String getDescription()
  {
    return null;
  }

  @Override
  public boolean isReadOnly()
  {
    return false;
  }

  @Override
  public boolean isEnabled()
  {
    return true;
  }

  @Override
  public String getIdentifier()
  {
    return name;
  }

  /**
   * Turns the string into a char array; a one-char input also has that char XORed with a fixed
   * key.
   */
  private static char[] toXorChars(String str)
  {
    char[] chars = str.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 125;
    return chars;
  }

  /**
   * Works in place: XORs each char with the seed, then with one of seven keys picked by index
   * modulo 7, and returns the interned result.
   */
  private static String decodeString(int seed, char[] maskedChars)
  {
    for (int i = 0, count = maskedChars.length;  i < count;  i++)
    {
      maskedChars[i] ^= seed;
      switch (i % 7)
      {
        case 0: maskedChars[i] ^= 11; break;
        case 1: maskedChars[i] ^= 14; break;
        case 2: maskedChars[i] ^= 125; break;
        case 3: maskedChars[i] ^= 23; break;
        case 4: maskedChars[i] ^= 18; break;
        case 5: maskedChars[i] ^= 40; break;
        default: maskedChars[i] ^= 125; break;
      }
    }
    return new String(maskedChars).intern();
  }
}
