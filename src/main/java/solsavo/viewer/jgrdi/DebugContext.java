package solsavo.viewer.jgrdi;

import java.math.BigInteger;
import java.util.EnumSet;
import java.util.List;

import solsavo.viewer.ViewerException;

import unnamed.DataContext;

/** The context a viewer evaluates in: a suspended thread of the debugged program. */
public interface DebugContext extends DataContext {
   boolean adjustForScope(Scope scope, ScopeTest test);

   /** Null when methods can be invoked and expressions evaluated here, else the reason why not. */
   String canInvokeOrEval();

   Value createNullValue();

   Value createPrimitiveValue(String type, String value) throws ViewerException;

   ValueAndType evaluate(String expression, Value unqualifiedThis, NameToValue[] bindings, Value blockThis,
         Type returnType, boolean loadClasses) throws ViewerException;

   Type getContextClass();

   Scope getContextScope();

   LocalVariable[] getLocalVariables() throws LocalsNotAvailableException;

   int getTargetMajorVersionNumber();

   Type getType(String fqName) throws NoSuchTypeException;

   Value getValue(LocalVariable variable);

   void restoreDefaultScope();

   String getArrayElementTypeName(String arrayTypeName);

   boolean isObjectName(String className);

   boolean isArrayName(String name);

   boolean isDalvikVM();

   List<SubValue> getSubValues(Value value, EnumSet<SubValueTypes> types, BigInteger start, int count);

   BigInteger getSubValuesLength(Value value, EnumSet<SubValueTypes> types, BigInteger start);
}
