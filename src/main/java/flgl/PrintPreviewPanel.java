package flgl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.ColorScheme;
import unnamed.FlexibleComboBox;
import unnamed.SwingUtils;

@SuppressWarnings("serial")
public abstract class PrintPreviewPanel extends JPanel {

  private static final int FIT_SINGLE = 0;
  private static final int ZOOM_NORMAL = 1;
  private static final int ZOOM_72DPI = 2;
  private static final int ZOOM_DEVICE = 3;

  private static final int MAX_GRID_SIDE = 12;

  final Printable printable;
  final PageFormat pageFormat;
  final Data data;

  private final PreviewCanvas canvas;

  private final JButton previousButton;
  private final JButton nextButton;
  final JComboBox<String> pageSizeCombo;
  private final JLabel pageLabel;

  private boolean printRequested;

  int pagesAcross = 1;
  int pagesDown = 1;
  int horizontalPageCount = 1;
  int verticalPageCount = 1;
  int firstPageIndex = 0;
  int resolutionMode = FIT_SINGLE;

  private static final String[] STRINGS;

  // Decodes the obfuscated string table.
  static {
    String[] decoded = new String[37];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\t';
    int pos = -1;
    outer:
    while (true) {
      int key = 97;
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(key, unpack(chunk));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              break;
            }
            STRINGS = decoded;
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0005';
            pos = -1;
            break;
        }
        key = 100;
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }


  public PrintPreviewPanel(Printable printable, PageFormat pageFormat, Data data) {
    super(false);
    this.printable = printable;
    this.pageFormat = pageFormat;
    this.data = data;

    setLayout(new BorderLayout());

    canvas = new PreviewCanvas(this);

    JScrollPane scrollPane = new JScrollPane(canvas);
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    scrollPane.setViewportBorder(ColorScheme.getInstance().getViewportBorder());
    this.add(scrollPane, STRINGS[25]);

    JPanel panel = new JPanel(false);
    ((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
    ((FlowLayout) panel.getLayout()).setHgap(0);
    ((FlowLayout) panel.getLayout()).setVgap(0);

    previousButton = new JButton(STRINGS[36]);
    previousButton.setToolTipText(STRINGS[5]);

    ActionListener listener = (ActionEvent e) -> {
      String action;
      if (e.getSource() instanceof JComboBox)
        action = SwingUtils.currentText((JComboBox) e.getSource());
      else
        action = e.getActionCommand();

      if (action.equals(STRINGS[31])) {
        this.pagesAcross = 1;
        this.pagesDown = 1;
        refreshPreview(true);
      } else if (action.equals(STRINGS[23])) {
        this.pagesAcross = 2;
        this.pagesDown = 1;
        if (this.firstPageIndex + 2 > this.horizontalPageCount * this.verticalPageCount)
          this.firstPageIndex = Math.max(0, this.horizontalPageCount * this.verticalPageCount - 2);

        refreshPreview(true);
      } else if (action.equals(STRINGS[0]) || action.equals(STRINGS[8])) {
        this.firstPageIndex = 0;
        this.pagesAcross = this.horizontalPageCount;
        this.pagesDown = this.verticalPageCount;
        if (this.pagesAcross > MAX_GRID_SIDE) this.pagesAcross = MAX_GRID_SIDE;
        if (this.pagesDown > MAX_GRID_SIDE) this.pagesDown = MAX_GRID_SIDE;
        refreshPreview(true);
      } else if (action.equals(STRINGS[33])) {
        this.firstPageIndex++;
        refreshPreview(false);
      } else if (action.equals(STRINGS[27])) {
        this.firstPageIndex--;
        refreshPreview(false);
      } else if (action.equals(STRINGS[22])) {
        this.resolutionMode = FIT_SINGLE;
        refreshPreview(true);
      } else if (action.equals(STRINGS[29])) {
        this.resolutionMode = ZOOM_NORMAL;
        refreshPreview(true);
      } else if (action.equals(STRINGS[34])) {
        this.resolutionMode = ZOOM_72DPI;
        refreshPreview(true);
      } else if (action.equals(STRINGS[9])) {
        this.resolutionMode = ZOOM_DEVICE;
        refreshPreview(true);
      } else if (action.equals(STRINGS[35])) {
        this.printRequested = true;
        close();
      } else if (action.equals(STRINGS[19])) {
        close();
      }
    };
    previousButton.addActionListener(listener);
    previousButton.setEnabled(false);
    panel.add(previousButton);

    nextButton = new JButton(STRINGS[26]);
    nextButton.setToolTipText(STRINGS[6]);
    nextButton.addActionListener(listener);
    nextButton.setEnabled(false);
    panel.add(nextButton);

    pageSizeCombo = new FlexibleComboBox<>(STRINGS[16]);
    pageSizeCombo.addItem(STRINGS[4]);
    pageSizeCombo.addActionListener(listener);
    panel.add(pageSizeCombo);

    JComboBox<String> zoomCombo = new FlexibleComboBox<>(STRINGS[28]);
    zoomCombo.addItem(STRINGS[14]);
    zoomCombo.addItem(STRINGS[21]);
    zoomCombo.addItem(STRINGS[13]);
    zoomCombo.addItem(STRINGS[17]);
    zoomCombo.addActionListener(listener);
    panel.add(zoomCombo);

    pageLabel = new JLabel();
    panel.add(pageLabel);
    this.add(panel, STRINGS[30]);

    panel = new JPanel(false);
    panel.setLayout(new BorderLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JButton button = new JButton(STRINGS[3]);
    button.addActionListener(listener);
    panel.add(button, STRINGS[24]);

    button = new JButton(STRINGS[11]);
    button.addActionListener(listener);
    panel.add(button, STRINGS[15]);

    this.add(panel, STRINGS[18]);
  }

  public abstract void close();


  public boolean printPressed() {
    return this.printRequested;
  }


  private void refreshPreview(boolean updatePageSize) {
    if (updatePageSize) {

      double pageWidth = this.pageFormat.getWidth();
      double pageHeight = this.pageFormat.getHeight();
      if (this.data.isLandscape()) {
        double w = pageWidth;
        pageWidth = pageHeight;
        pageHeight = w;
      }

      Insets margin = this.canvas.getInsets();

      if (this.resolutionMode == ZOOM_NORMAL) {
        int realWidth = (int) ((pageWidth + margin.left) * this.pagesAcross + margin.right + 0.5);
        int realHeight = (int) ((pageHeight + margin.top) * this.pagesDown + margin.bottom + 0.5);
        this.canvas.setPreferredSize(new Dimension(realWidth, realHeight));
      } else if (this.resolutionMode == ZOOM_72DPI) {
        int realWidth = (int) (((pageWidth * 100.0) / 72.0 + margin.left) * this.pagesAcross + margin.right + 0.5);
        int realHeight = (int) (((pageHeight * 100.0) / 72.0 + margin.top) * this.pagesDown + margin.bottom + 0.5);
        this.canvas.setPreferredSize(new Dimension(realWidth, realHeight));
      } else if (this.resolutionMode == ZOOM_DEVICE) {
        int realWidth = (int) (((pageWidth * this.data.getHorizontalResolution()) / 72.0 + margin.left)
            * this.pagesAcross + margin.right + 0.5);
        int realHeight = (int) (((pageHeight * this.data.getVerticalResolution()) / 72.0 + margin.top)
            * this.pagesDown + margin.bottom + 0.5);
        this.canvas.setPreferredSize(new Dimension(realWidth, realHeight));
      } else {
        this.canvas.setPreferredSize(new Dimension((int) ((100 + margin.left) * this.pagesAcross + margin.right + 0.5),
            (100 + margin.top) * this.pagesDown + margin.bottom));
      }
    }

    this.previousButton.setEnabled(firstPageIndex > 0 && (this.pagesAcross < this.horizontalPageCount
        || this.pagesDown < this.verticalPageCount));
    this.nextButton.setEnabled(firstPageIndex + this.pagesAcross * this.pagesDown < this.horizontalPageCount * this.verticalPageCount
        && (this.pagesAcross < this.horizontalPageCount || this.pagesDown < this.verticalPageCount));

    if (this.pagesAcross * this.pagesDown == this.verticalPageCount * this.horizontalPageCount) {
      this.pageLabel.setText("");
    } else if (this.pagesAcross * this.pagesDown == 2) {
      this.pageLabel.setText(STRINGS[1] + (this.firstPageIndex + 1) + STRINGS[20]
          + (this.firstPageIndex + 2) + STRINGS[32] + this.verticalPageCount
          * this.horizontalPageCount);
    } else if (this.pagesAcross * this.pagesDown == 1) {
      this.pageLabel.setText(STRINGS[7] + (this.firstPageIndex + 1) + STRINGS[10]
          + Math.max(this.verticalPageCount * this.horizontalPageCount, 1));
    } else {
      int lastPageIndex = this.firstPageIndex + this.pagesAcross * this.pagesDown;
      if (lastPageIndex > this.verticalPageCount * this.horizontalPageCount)
        lastPageIndex = this.verticalPageCount * this.horizontalPageCount;
      this.pageLabel.setText(STRINGS[12] + (this.firstPageIndex + 1) + STRINGS[2]
          + lastPageIndex + STRINGS[10] + this.verticalPageCount
          * this.horizontalPageCount);
    }

    if (updatePageSize) {
      this.canvas.revalidate();
    }
    this.canvas.repaint();

  }

  private static char[] unpack(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x61;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 42;
          break;
        case 1:
          mask = 43;
          break;
        case 2:
          mask = 33;
          break;
        case 3:
          mask = 81;
          break;
        case 4:
          mask = 56;
          break;
        case 5:
          mask = 92;
          break;
        default:
          mask = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

  public static interface Data {

    public abstract int getHorizontalPages();

    public abstract int getVerticalPages();

    public abstract int getHorizontalResolution();

    public abstract int getVerticalResolution();

    public abstract boolean isLandscape();
  }
}
