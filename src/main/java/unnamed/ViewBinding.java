/*
 * Pairs a component with its TaskOptions holder and an enabled flag; all three stay public and
 * mutable after construction.
 */
package unnamed;

import java.awt.Component;

class ViewBinding {
   public TaskOptions holder;
   public Component component;
   public boolean enabled;

   ViewBinding(boolean enabled, String[] names, TaskOptions holder, Component component) {
      this.enabled = enabled;
      this.holder = holder;
      this.component = component;
   }
}
