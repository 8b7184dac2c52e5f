/*
 * Holds the inputs for a viewer in one of four shapes: a session with a data context; a session
 * with an evaluated value, its type and a DOM document; plain text with a read-only flag; or a
 * value whose session is taken from viewer init data. Each constructor sets only its own fields
 * and leaves the others null or false.
 */
package unnamed;

import solsavo.viewer.ViewerInitData;
import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;

import org.w3c.dom.Document;

public class ViewerDataHolder {

   private Session session;

   private DataContext context;

   private Value value;

   private Type type;

   private String expression;

   private String displayName;

   private Scope scope;

   private String defaultLabel;

   private String pathText;

   private Document document;

   private String text;

   private boolean readOnly;

   /**
    * context must be non-null: its display name is read here and is later preferred by getLabel.
    */
   public ViewerDataHolder(Session session, DataContext context, String expression, String displayName, Scope scope) {
      this.session = session;
      this.context = context;
      this.expression = expression;
      this.displayName = displayName;
      this.scope = scope;
      defaultLabel = this.context.getDisplayName();
   }

   public ViewerDataHolder(Session session, Value value, Type type, String expression, String displayName, Scope scope,
         String pathText, Document document) {
      this.session = session;
      this.value = value;
      this.type = type;
      this.expression = expression;
      this.displayName = displayName;
      this.scope = scope;
      this.pathText = pathText;
      this.document = document;
   }

   /**
    * Text-only holder: session, expression and the other label sources stay null, so getLabel
    * falls back to the text.
    */
   public ViewerDataHolder(String text, boolean readOnly) {
      this.text = text;
      this.readOnly = readOnly;
   }

   public ViewerDataHolder(ViewerInitData viewerData, Value value, Type type, String expression, String name,
         Scope scope, String pathText) {
      // viewerData must be a ViewerPanelState, or the cast throws ClassCastException.
      session = ((ViewerPanelState) viewerData).getDataSource();
      this.value = value;
      this.type = type;
      this.expression = expression;
      displayName = name;
      this.scope = scope;
      this.pathText = pathText;
   }

   public Session getSession() {
      return session;
   }

   public Type getType() {
      return type;
   }

   public String getText() {
      return text;
   }

   /**
    * Returns the first non-null of the context's display name, displayName and text; for example,
    * a holder built from text alone returns that text.
    */
   public String getLabel() {
      if (defaultLabel != null) {
         return defaultLabel;
      } else if (displayName != null) {
         return displayName;
      }
      return text;
   }

   public String getExpression() {
      return expression;
   }

   public Scope getScope() {
      return scope;
   }

   public String getDisplayName() {
      return displayName;
   }

   public DataContext getContext() {
      return context;
   }

   public String getPathText() {
      return pathText;
   }

   public Value getValue() {
      return value;
   }

   public Document getDocument() {
      return document;
   }

   public boolean hasText() {
      return text != null;
   }

   public boolean isReadOnly() {
      return readOnly;
   }

   /**
    * Afterwards getExpression returns null; the other fields are left as they were.
    */
   public void clearExpression() {
      expression = null;
   }

}
