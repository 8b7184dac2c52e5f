package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import solsavo.viewer.presentation.GenericLinkedView;
import solsavo.viewer.presentation.PresentationView;

import solsavo.viewer.ViewerCreateDataImpl;
import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.NameToValue;
import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;

/**
 * The canvas of a viewer window and the view of a debug session's watch expressions: the values shown (each a
 * DebugController watch), the canvas options (resize, auto fix, extra option, highlight, grid, zoom, expanded,
 * sub-viewer), saved in and read from XML. The expression dialogs add and edit watches; a stop shows them anew.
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
   /** What the canvas shows values of, and its options. */
   private ViewOptions options;
   private final boolean translation;
   private final int panelIndex;
   private boolean resizeEnabled = true;
   private boolean autoFixEnabled;
   private boolean highlight;
   private boolean subviewerHidden;
   /** The canvas's grid; made when first asked for. */
   private GridSpec grid;
   private int zoom = 100;
   /** The colour the grid overlay is drawn in. */
   static final Color overlayColor = new Color(200, 200, 200);
   /** The pane of the structure viewers' frames; the first part of the canvas. */
   final DiagramDesktopPane desktop = new DiagramDesktopPane(this);
   /** Whether the pane takes the desktop's own size rather than that of its frames. */
   boolean useDefaultSize;
   /** What the pane says in its middle, or null. */
   String message;
   Color messageColor = Color.GRAY;
   /** Whether the pane shows the grid over its frames: once a grid was set. */
   boolean showOverlay;

   public DebugSession() {
      this(null, false, false, false, null, 0);
   }

   public DebugSession(ViewOptions options, boolean editable, boolean resizable, boolean translation,
         ViewSettings settings, int panelIndex) {
      super(new FlowLayout(FlowLayout.LEFT));
      this.options = options;
      this.translation = translation;
      this.panelIndex = panelIndex;
      resizeEnabled = resizable;
      add(desktop);
   }

   /** Puts the pane's frames at their positions, in their preferred sizes. */
   void layoutAll() {
      for (JInternalFrame frame : desktop.getAllFrames()) {
         if (frame instanceof PositionedFrame) {
            frame.setLocation(((PositionedFrame) frame).getPosition());
         }
         frame.setSize(frame.getPreferredSize());
      }
   }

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
      add(new JLabel(location));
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

   /** What the canvas shows values of, or null. */
   public ViewOptions getViewOptions() {
      return options;
   }

   /** Shows values of the options' session from now on. */
   public void setViewOptions(ViewOptions options) {
      this.options = options;
      if (options instanceof Session) {
         session = (Session) options;
      }
      refreshView();
   }

   /**
    * Shows a live value: the expression (its title when given) at the point; when the program stopped and a structure
    * spec imported for the value's class names a view, that view shows it.
    */
   public void showValue(ViewOptions options, ValueInfo info, Value value, Type type, String expression, String title,
         Scope scope, Object listener, Point location, Document document) {
      setViewOptions(options);
      String shown = expression != null ? expression : info instanceof DataContext ? ((DataContext) info).getDisplayName()
            : null;
      if (!showStructureViewer(shown, scope)) {
         evaluate(session, null, value, type, title == null ? expression : title, null, scope, null, currentFilter,
               document);
      }
   }

   /**
    * Evaluates the expression at the current stop and, when a spec imported for the value's class names a view (see
    * GenericLinkedView.createViewer), shows the view in its panel state; the view reads the value again at each stop.
    */
   private boolean showStructureViewer(String expression, Scope scope) {
      DebugSession2 debug = session instanceof JdiWorkspace ? ((JdiWorkspace) session).getDebugSession() : null;
      DebugContext context = debug == null ? null : debug.getContext();
      if (expression == null) {
         return false;
      }
      if (context == null) {
         message = "Stop the program to see " + expression + ".";
         desktop.repaint();
         return false;
      }
      message = null;
      Value value;
      try {
         value = context.evaluate(expression, null, new NameToValue[0], null, null, true).getValue();
      } catch (ViewerException e) {
         return false;
      }
      if (value.isNull(context)) {
         return false;
      }
      String typeName = value.getType(context).getName(context);
      PresentationView<?> viewer = null;
      for (StructureSpec spec : MainWindow.getInstance().structureSpecs.values()) {
         for (StructureEntry entry : spec.getItems()) {
            if (viewer == null && typeName.equals(entry.name)) {
               viewer = GenericLinkedView.createViewer(new ViewerCreateDataImpl(false, true, true, value, context,
                     typeName), entry);
            }
         }
      }
      if (viewer == null) {
         return false;
      }
      ViewerPanelState state = new ViewerPanelState(expression, false, typeName,
            (shown, flags) -> ((PresentationView<?>) shown).updateGui(), viewer, scope, false, session);
      viewer.build(state, null);
      viewer.updateGui();
      PositionedFrame frame = new PositionedFrame(expression, new Point(10 + 20 * desktop.getAllFrames().length,
            10 + 20 * desktop.getAllFrames().length));
      frame.getContentPane().add(state.getMainPanel(), BorderLayout.CENTER);
      frame.getContentPane().add(state.getControls(), BorderLayout.SOUTH);
      desktop.add(frame);
      frame.setVisible(true);
      state.addListener(new PanelStateListener() {
         @Override
         public void onAnchorChanged(BooleanEvent e) {
            refreshView();
         }

         @Override
         public void onPositionChanged(BooleanEvent e) {
            refreshView();
         }

         @Override
         public void onStateChanged(BooleanEvent e) {
            refreshView();
         }
      });
      session.addProcessListener(new ProcessAdapter() {
         @Override
         public void onSuspended(SessionActiveEvent event) {
            SwingUtilities.invokeLater(state::update);
         }
      });
      refreshView();
      return true;
   }

   /** The canvas's font text, or null for the default font. */
   public String getFontText() {
      return zoom == 100 ? null : zoom + "%";
   }

   /** The window closes: the watches let go of their session. */
   public void releaseWatches() {
      for (DebugController watch : watches) {
         watch.setSession(null);
      }
   }

   /** The canvas's state as XML. */
   public Element createXmlElement(Document doc) {
      Element root = doc.createElement("view");
      root.setAttribute("panel", String.valueOf(panelIndex));
      root.setAttribute("resize", String.valueOf(resizeEnabled));
      root.setAttribute("autofix", String.valueOf(autoFixEnabled));
      root.setAttribute("zoom", String.valueOf(zoom));
      if (grid != null) {
         grid.writeTo(doc, root);
      }
      for (DebugController watch : watches) {
         Element element = doc.createElement("watch");
         element.setTextContent(watch.getExpressionText());
         root.appendChild(element);
      }
      return root;
   }

   /** Reads the canvas's state from the document (at most limit watches). */
   public void readXml(Node doc, int limit) throws XmlParseException {
      Element root = doc instanceof Document ? ((Document) doc).getDocumentElement() : (Element) doc;
      resizeEnabled = !"false".equals(root.getAttribute("resize"));
      autoFixEnabled = "true".equals(root.getAttribute("autofix"));
      zoom = root.getAttribute("zoom").isEmpty() ? 100 : Integer.parseInt(root.getAttribute("zoom"));
      reset();
      for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
         if (!(child instanceof Element)) {
            continue;
         }
         if (!"watch".equals(child.getNodeName())) {
            grid = new GridSpec((Element) child, 100);
         } else if (watches.size() < limit) {
            evaluate(session, null, null, null, child.getTextContent(), null, null, null, currentFilter, null);
         }
      }
   }

   public boolean isResizeEnabled() {
      return resizeEnabled;
   }

   public void setResizeEnabled(boolean resizeEnabled) {
      this.resizeEnabled = resizeEnabled;
   }

   public boolean isAutoFixEnabled() {
      return autoFixEnabled;
   }

   public void setAutoFixEnabled(boolean autoFixEnabled) {
      this.autoFixEnabled = autoFixEnabled;
   }

   /** The extra option: whether the canvas shows translations. */
   public boolean isExtraOptionEnabled() {
      return translation;
   }

   public GridSpec getGrid() {
      if (grid == null) {
         grid = new GridSpec(0, 10, 0, 10);
      }
      return grid;
   }

   public void setGrid(GridSpec grid) {
      this.grid = grid;
      showOverlay = grid != null;
   }

   /** Shows every watch (expanded) or only the first. */
   public void setAllExpanded(boolean expanded) {
      for (int i = 2; i < getComponentCount(); i++) {
         getComponent(i).setVisible(expanded);
      }
      refreshView();
   }

   public void setSubviewerHidden(boolean hidden) {
      subviewerHidden = hidden;
      refreshView();
   }

   public void setHighlightEnabled(boolean highlight) {
      this.highlight = highlight;
      repaint();
   }

   public void zoomIn() {
      setZoom(zoom * 5 / 4);
   }

   public void zoomOut() {
      setZoom(Math.max(10, zoom * 4 / 5));
   }

   public void resetZoom() {
      setZoom(100);
   }

   private void setZoom(int zoom) {
      this.zoom = zoom;
      setFont(getFont().deriveFont(12f * zoom / 100));
      for (java.awt.Component c : getComponents()) {
         c.setFont(getFont());
      }
      refreshView();
   }

   /** Drops the watches. */
   public void reset() {
      releaseWatches();
      watches.clear();
      removeAll();
      add(desktop);
      refreshView();
   }

   /** Lets go of what the canvas holds: the watches' sessions. */
   public void releaseResources() {
      releaseWatches();
   }

   /** A highlighted canvas has a frame; the grid is drawn when there are no watches to show. */
   @Override
   protected void paintComponent(java.awt.Graphics g) {
      super.paintComponent(g);
      if (watches.isEmpty() && !subviewerHidden && grid != null) {
         grid.drawGrid(g, getWidth(), getHeight());
      }
      if (highlight) {
         g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      }
   }

   @Override
   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      return new Dimension(Math.max(size.width, 300), Math.max(size.height, 200));
   }
}
