package unnamed;

import java.util.List;

import org.w3c.dom.Element;

import solsavo.viewer.jgrdi.Scope;

/**
 * Makes the scopes of one language: from their XML form, or from the values the user enters (ScopeFactory takes them
 * as values, ScopeFactory2 as a list; each form falls back on the other).
 */
public interface ScopeBuilder {
   Scope fromElement(Element element) throws XmlParseException;

   List<String> getDefaults();

   boolean isValid(String value);

   default Scope fromValues(List<String> values) throws ArgumentException {
      return fromList(values);
   }

   default Scope fromList(List<String> values) throws ArgumentException {
      return fromValues(values);
   }

   /** How many values a scope takes. */
   default int getArgumentCount() {
      return getDefaults().size();
   }

   default int getKind() {
      return 0;
   }

   /** Why the value is not valid, or null when it is. */
   default String getValidationError(String value) {
      return isValid(value) ? null : "Not valid: " + value;
   }

   default String normalize(String value) {
      return value;
   }

   default String format(String value) {
      return value;
   }

   default String getHint(String value) {
      return null;
   }

   default String getPrefix(String value) {
      return "";
   }

   default String getSuffix(String value) {
      return "";
   }
}
