package unnamed;

/** Which methods a step goes into: any, or none of the library classes. */
public enum StepPolicy {
   DEFAULT("default", "Into any method"), SKIP_LIBRARIES("skip-libraries", "Over library methods");

   private final String name;
   private final String label;

   StepPolicy(String name, String label) {
      this.name = name;
      this.label = label;
   }

   /** The policy's name in settings. */
   public String getName() {
      return name;
   }

   /** The policy as the settings dialog lists it. */
   public String getLabel() {
      return label;
   }
}
