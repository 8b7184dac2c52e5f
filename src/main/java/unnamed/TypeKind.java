package unnamed;

/** The kind of a native-style type, read off its text; NA when the text names none. */
public enum TypeKind {
   NA("");

   private final String label;

   TypeKind(String label) {
      this.label = label;
   }

   /** The kind whose label the text is, or NA. */
   public static TypeKind fromText(String text) {
      for (TypeKind kind : values()) {
         if (kind.label.equals(text)) {
            return kind;
         }
      }
      return NA;
   }

   public String getLabel() {
      return label;
   }
}
