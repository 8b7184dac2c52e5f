package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import solsavo.viewer.jgrdi.Scope;

/**
 * The view of a debug session's watch expressions: each is a DebugController with its expression and scope. The
 * expression dialogs add and edit them; a stop shows them anew.
 */
public class DebugSession extends JPanel {
   /** The session being debugged, or null. */
   Session session;
   /** The language slot of the debugged project; it tells how scopes are made. */
   int project = 5;
   /** The watches, in the order they were added. */
   final List<DebugController> watches = new ArrayList<>();
   /** The condition new watches are filtered by, or null. */
   FilterCallback currentFilter;

   /** Shortens a text for a title: at most 40 chars, "" for none. */
   public static String formatForDisplay(String text) {
      if (text == null) {
         return "";
      }
      return text.length() > 40 ? text.substring(0, 39) + "\u2026" : text;
   }

   /** Adds a watch of the expression at the location, in the scope, for the session. */
   public void evaluate(Session session, Object frame, Object value, Object type, String location, Object name,
         Scope scope, Object listener, FilterCallback filter, Object data) {
      DebugController watch = new DebugController();
      watch.setExpression(location, scope);
      watch.setSession(session);
      watches.add(watch);
      refreshView();
   }

   public FilterCallback getCurrentFilter() {
      return currentFilter;
   }

   /** Lays out and draws the watches again. */
   public void refreshView() {
      revalidate();
      repaint();
   }

   /** The program stopped for the first time: the watches are shown with its values. */
   public void handleFirstStop() {
      refreshView();
   }
}
