package unnamed;

/** A value of a debugged program of a backend other than JDI, as that backend hands it out. */
public interface ObjectHandle {
   long getId();

   String getName();

   String getDisplayName();

   String getDisplayText();

   String getText();

   String getSummary();

   String getValueString();

   String getDetailString();

   String getTypeName();

   long getTypeKey();

   PlaceholderType getType();

   PlaceholderType getDeclaredType();

   boolean hasChildren();

   boolean isArgument();
}
