package solsavo.viewer.jgrdi;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import unnamed.MethodData;
import unnamed.UpdateException;

/** Where a viewer applies: a set of places in the debugged program's code. */
public interface Scope {
   String getID();

   List<String> getTextDescription();

   List<String> getTextDescriptionLabels();

   void getTypesAndMethods(Set<? super String> types, Set<? super MethodData> methods);

   boolean includes(Scope scope, ScopeTest test);

   void toXML(Document document, Element element);

   /** This scope after renames of types and methods, or null when it is unchanged. */
   Scope update(Map<String, String> classMap, Map<MethodData, String> methodMap) throws UpdateException;

   boolean isUtility();
}
