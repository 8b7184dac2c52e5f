package solsavo.viewer.presentation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solsavo.viewer.ViewerCreateData;

/**
 * A presentation view whose main view is one canvas in a scroll pane: the canvas paints paintMainView at the size
 * getMainSize gives, in the view's scaled font, and the view keeps the plain settings.
 */
public abstract class CanvasPresentationView extends PresentationView<PresentationView.Settings> {
   protected final JComponent canvas = new JComponent() {
      @Override
      protected void paintComponent(Graphics g) {
         paintMainView((Graphics2D) g, this);
      }

      @Override
      public Dimension getPreferredSize() {
         return getMainSize();
      }
   };

   public CanvasPresentationView(ViewerCreateData createData, int flags, int subViewerCount) {
      super(createData, flags, subViewerCount);
   }

   @Override
   public void configure() {
      canvas.setFont(scaleFont(new JPanel().getFont()));
      canvas.revalidate();
   }

   @Override
   protected Settings createGlobalSettings() {
      return new Settings();
   }

   @Override
   public JPanel createGui() {
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(new JScrollPane(canvas), BorderLayout.CENTER);
      return panel;
   }

   @Override
   protected Settings getSettingsCopy(Settings oldSettings) {
      return oldSettings.getCopy();
   }
}
