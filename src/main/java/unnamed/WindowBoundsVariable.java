/*
 * Resolves a variable to the workspace bounds as x:y:width:height, e.g. 10:20:800:600, or to null
 * when exporting.
 */
package unnamed;

import java.awt.Rectangle;

class WindowBoundsVariable extends ValueResolverBase
{
  WindowBoundsVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    if (export)
      return null;
    Rectangle bounds = AppContext.getWorkspace().getBounds();
    return Integer.toString(bounds.x) + ":" + bounds.y + ":" + bounds.width + ":" + bounds.height;
  }
}
