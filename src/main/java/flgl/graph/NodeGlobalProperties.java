package flgl.graph;

/** The properties of nodes made without their own: every action allowed, smooth text, the default label. */
public class NodeGlobalProperties implements Node.GlobalProperties {
   @Override
   public int getAllowedActions() {
      return Node.ALL;
   }

   @Override
   public boolean useAntialiasedText() {
      return true;
   }

   @Override
   public boolean useDefaultLabel() {
      return true;
   }
}
