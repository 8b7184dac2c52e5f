package unnamed;

/** Creates the nodes of a debugger tree; factories chain to a parent factory. */
public abstract class BaseFactory {
   final DebugOwner debugOwner;
   final BaseFactory parent;

   protected BaseFactory(DebugOwner debugOwner, BaseFactory parent) {
      this.debugOwner = debugOwner;
      this.parent = parent;
   }

   public abstract Node2 create(FactoryContext context, NodeContext output);
}
