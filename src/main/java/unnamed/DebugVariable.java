/*
 * Declares what a node in a tree of debugged-program variables exposes: its depth, index and
 * expansion, its modifiers and flags, its type information, and how its expression is built from a
 * parent's.
 */
package unnamed;

import java.util.EnumSet;

/** A variable of a native-style debugged program, in a tree of variables. */
public interface DebugVariable {
   int getChildLimit();

   int getDepth();

   int getIndex();

   void setIndex(int index);

   void setStart(int start);

   void setExpanded(boolean expanded);

   Object getUserObject();

   EnumSet<VariableModifier> getModifiers();

   EnumSet<VariableFlag> getFlags();

   String getQualifier();

   String getSuffix();

   String getOrigin();

   String buildExpression(String parentPrefix, DebugVariable parent);

   AccessKind getAccessKind();

   ValueCategory getCategory();

   TaggedString getTypeInfo();
}
