package solsavo.viewer.presentation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import solsavo.Colors;
import solsavo.Drawing;
import solsavo.Viewer;
import solsavo.tool.SolsaVoDialog;
import solsavo.viewer.Anchor;
import solsavo.viewer.LabelHorzPosition;
import solsavo.viewer.LabelVertPosition;
import solsavo.viewer.SelfDrawnComponent;
import solsavo.viewer.Sizes;
import solsavo.viewer.SubviewerPosition;
import solsavo.viewer.ViewerCreateData;
import solsavo.viewer.ViewerDefaultSize;
import solsavo.viewer.ViewerInitData;
import solsavo.viewer.ViewerTransparency;
import solsavo.viewer.gui.SubViewer;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import unnamed.SwingUtils;
import unnamed.XmlUtils;
import unnamed.ActionButton;
import unnamed.IconToggleButton;
import unnamed.MessageDialog;
import unnamed.ScaleLabel;
import unnamed.FormPanel;
import unnamed.LabeledTextArea;
import unnamed.ArgsTextField;
import unnamed.ViewerToolBar;
import unnamed.IconKind;
import unnamed.XmlParseException;
import unnamed.ColorScheme;
import unnamed.IconFactory2;

public abstract class PresentationView<T extends PresentationView.Settings> extends SelfDrawnComponent implements Viewer
{
    public static final int ANIMATE = 1 << 0;
    public static final int ROUND = 1 << 1;
    public static final int VERTICAL = 1 << 2;
    public static final int REVERSIBLE = 1 << 3;
    public static final int CCW = 1 << 4;

    private static final String[] STRINGS;
    private static final IconKind[] directions;
    private static final String[] directionLabels;
    private static final Anchor[] anchors;

    private static final int noOffset = 0;
    private static final int MAX_ANIMATE_DELAY = 4000;
    private static final int MIN_ELEMENT_CHARS = 10;
    private static final int MAX_ELEMENT_CHARS = 250;

    // Decodes the string table, then builds the tables that depend on it.
    static
    {
        String[] decoded = new String[62];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '$';
        int pos = -1;
        outer:
        while (true)
        {
            int key = 105;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true)
            {
                String value = decode(key, toChars(chunk));
                switch (pass)
                {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength)
                        {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        STRINGS = decoded;
                        directions = new IconKind[]
                        {
                            IconKind.DIR_RIGHT, IconKind.DIR_DOWN, IconKind.DIR_LEFT, IconKind.DIR_UP
                        };
                        directionLabels = new String[]
                        {
                            STRINGS[2], STRINGS[61], STRINGS[57], STRINGS[48]
                        };
                        anchors = new Anchor[]
                        {
                            Anchor.TOP_LEFT, Anchor.TOP_LEFT, Anchor.TOP_RIGHT, Anchor.BOTTOM_LEFT
                        };
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength)
                        {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\b';
                        pos = -1;
                        break;
                }
                key = 95;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    private ViewerInitData initData;
    private T currentSettings;
    private T refSettings;
    private boolean valuesObjects = true;
    private JPanel rootPanel;
    private JPanel guiPanel;
    private FormPanel errorPanel;
    private FormPanel sizeLimitPanel;
    private int subViewerCount;
    private SubViewer[] subViewers;
    private JSplitPane splitPane;
    JTextArea errorArea;
    private JTextArea sizeLimitArea;
    private final int flags;
    private List<AbstractButton> toolBarButtons;
    private boolean sizeLimitDismissed;
    private boolean updatePending;
    private IconToggleButton verticalToggle;
    private AbstractButton anchorButton;
    private int anchorIndex;
    private final boolean counterClockwise;
    private IconToggleButton embeddedToggle;
    private IconToggleButton simpleToggle;
    private IconToggleButton roundToggle;
    private IconToggleButton animateToggle;
    private JLabel sizeLabel;
    private JLabel errorLabel;
    private JToolBar animateToolBar;
    private String errorMessage;
    private String sizeLimitMessage;
    private boolean subviewVisible;
    private JSlider scaleSlider;
    private JSlider elementSlider;
    private boolean viewerTransparent;

    private final ViewerCreateData createData;

    private boolean extended;
    boolean secondaryFlag;
    boolean tertiaryFlag;

    // ============= C O N S T R U C T O R S =============

    public PresentationView(ViewerCreateData createData, int flags, int subViewerCount)
    {
        this.flags = flags;
        counterClockwise = (flags & CCW) != 0;
        this.createData = createData;
        if (!createData.supportsSubViewers())
            return;
        this.subViewerCount = subViewerCount;
        if (this.subViewerCount > 2)
            throw new Error(STRINGS[1]);
        subViewers = new SubViewer[this.subViewerCount];
    }




    public PresentationView(ViewerCreateData createData, int flags, int subViewerCount,
                            boolean secondFlag, boolean thirdFlag)
    {
        this(createData, flags, subViewerCount);
        extended = true;
        secondaryFlag = secondFlag;
        tertiaryFlag = thirdFlag;
    }




    // ============= P U B L I C =============

    public boolean animate()
    {
        return createData.supportsAnimation() && getCurrentSettings().animate;
    }

    @Override
    public void build(ViewerInitData initData, Element element)
    {
        this.initData = initData;        
        if (subViewers != null)
            for (int i = 0; i < subViewerCount; i++)
                subViewers[i] = SubViewer.createSubViewer(this, initData);
        if (element == null)
        {
            // No saved state: start from a copy of the per-class settings.
            currentSettings = getSettingsCopy(getPerClassSettings());
            int bits = 0;
            if (getCurrentSettings().showVertical) bits += 1;
            if (getCurrentSettings().showReversed) bits += 2;
            anchorIndex = bits;
            this.initData.setAnchor(anchors[anchorIndex], false);
        }
        else
        {
            // Create an instance-specific settings block from the global
            // defaults, then apply the settings stored in the saved element.
            currentSettings = createGlobalSettings();
            initSettings(currentSettings);
            init(element);
        }
    }

    public void changeSizeLimit()
    {
        throw new RuntimeException(STRINGS[22]);
    }

    public abstract void configure();

    protected abstract T createGlobalSettings();

    public abstract JPanel createGui();

    public int getAnimateDelay()
    {
        return getCurrentSettings().animateDelay;
    }

    public int getElementChars() { return getCurrentSettings().elementChars; }

    public int getElementWidth()
    {
        return 40;
    }

    public int getNewSizeLimit(String msg, int warningThreshold,
                                  int minimumLimit)
    {
        Window owner = SwingUtils.getWindow(guiPanel);
        SizeLimitDialog limitDialog = new SizeLimitDialog(owner, msg, warningThreshold,
                                                              minimumLimit);
        limitDialog.setLocationRelativeTo(guiPanel);
        limitDialog.setVisible(true);
        return limitDialog.newLimit;
    }

    protected abstract T getPerClassSettings();

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        return 1;
    }

    protected abstract T getSettingsCopy(T oldSettings);

    public boolean isEmbedded()
    {
        return false;
    }

    public boolean isReversed()
    {
        return false;
    }

    public boolean isRound()
    {
        return true;
    }

    public boolean isSimple()
    {
        return false;
    }

    public boolean isVertical()
    {
        return false;
    }

    public boolean isViewerTransparent()
    {
        return viewerTransparent;
    }

    public boolean noSimpleForPrimitives()
    {
        return false;
    }

    public void setError(String message)
    {
        errorMessage = message;
    }

    public void setLabelLocation(Point pos, LabelHorzPosition horz,
                                      LabelVertPosition vert, Point anchor,
                                      LabelHorzPosition anchorHorz,
                                      LabelVertPosition anchorVert)
    {
        initData.setLabelPos(pos, horz, vert, anchor, anchorHorz, anchorVert);
    }

    public void setSelectionViewValue(final int index, final Value value,
                                           final DebugContext context,
                                           final String script,
                                           final String errMessage, final boolean refresh)
    {
        if (subViewers == null)
            return;
        subViewers[index].setValue(value, context, script, errMessage, refresh);
        SwingUtilities.invokeLater(() ->
        {
            JComponent panel = null;
            if ((value != null))
            {
                if (subViewerCount == 1)
                    panel = subViewers[0].getComponent();
                else
                    panel = splitPane;
                initData.setSubviewPanel(panel, SubviewerPosition.BOTTOM);
            }
            if ((subviewVisible != (panel == null)))
            {
                if (value == null) // nothing to display?
                {
                    initData.setSubviewPanel(null, SubviewerPosition.BOTTOM); // hide subviewer
                }
                subviewVisible = (panel == null);
            }
        });

    }

    public void setSizeLabelText(String text)
    {
        sizeLabel.setText(text);
    }

    public boolean setValuesAreObjects(boolean objects)
    {
        if (valuesObjects == objects)
            return false;
        valuesObjects = objects;
        if (embeddedToggle != null)
            embeddedToggle.setVisible(valuesObjects);
        if (noSimpleForPrimitives() && simpleToggle != null)
            simpleToggle.setVisible(valuesObjects);
        return true;
    }

    public boolean showEmbedded()
    {
        return getCurrentSettings().showEmbedded || hasRoundToggle()
                   || !valuesObjects;
    }

    public boolean showReversed()
    {
        return getCurrentSettings().showReversed;
    }

    public boolean showRound()
    {
        return hasRoundToggle();
    }

    public boolean showSimple()
    {
        return getCurrentSettings().showSimple || hasRoundToggle();
    }

    public boolean showVertical()
    {
        return getCurrentSettings().showVertical;
    }

    public void sizeLimitExceeded(String message)
    {
        sizeLimitMessage = message;
    }

    @Override
    public boolean toXML(Document doc, Element uiElement)
    {
        Settings current = getCurrentSettings();
        Settings ref = getRefSettings();
        if ((current.fScale == ref.fScale) && (current.elementChars == ref.elementChars)
                && (current.showVertical == ref.showVertical)
                && (current.showReversed == ref.showReversed)
                && (current.showEmbedded == ref.showEmbedded)
                && (current.showSimple == ref.showSimple)
                && (current.showRound == ref.showRound)
                && (current.animate == ref.animate)
                && (current.animateDelay == ref.animateDelay))
            return false;
        if (current.fScale != ref.fScale)
            XmlUtils.appendInt(doc, uiElement, STRINGS[44], current.fScale);
        if (current.elementChars != ref.elementChars)
            XmlUtils.appendInt(doc, uiElement, STRINGS[56], current.elementChars);
        if (current.showVertical != ref.showVertical)
            XmlUtils.appendBoolean(doc, uiElement, STRINGS[52], current.showVertical);
        if (current.showReversed != ref.showReversed)
            XmlUtils.appendBoolean(doc, uiElement, STRINGS[12], current.showReversed);
        if (current.showEmbedded != ref.showEmbedded)
            XmlUtils.appendBoolean(doc, uiElement, STRINGS[23], current.showEmbedded);
        if (current.showSimple != ref.showSimple)
            XmlUtils.appendBoolean(doc, uiElement, STRINGS[13], current.showSimple);
        if (current.showRound != ref.showRound)
            XmlUtils.appendBoolean(doc, uiElement, STRINGS[47], current.showRound);
        if (current.animate != ref.animate)
            XmlUtils.appendBoolean(doc, uiElement, STRINGS[53], current.animate);
        if (current.animateDelay != ref.animateDelay)
            XmlUtils.appendInt(doc, uiElement, STRINGS[33], current.animateDelay);
        return true;
    }

    public void updateGui()
    {
        updatePending = true;
        if ((rootPanel == null))
            buildUi();
        errorArea.setText((errorMessage == null) ? "" : errorMessage);
        final String displaySizeMessage = sizeLimitDismissed ? null : sizeLimitMessage;
        sizeLimitArea.setText((null == displaySizeMessage) ? "" : displaySizeMessage);
        if (errorMessage != null)
            initData.setMainPanel(errorPanel, 1);
        else if (displaySizeMessage != null)
            initData.setMainPanel(sizeLimitPanel, 2);
        else
            initData.setMainPanel(rootPanel, 0);
        updateErrorLabel();
    }

    @Override
	public void destroy()
    {
    }

    public boolean valuesAreObjects()
    {
        return valuesObjects;
    }

    // ============= P R I V A T E =============

    private void buildControls()
    {
        Box box = new Box(BoxLayout.Y_AXIS);
        box.add(createSettingsToolBar());
        if (createData.supportsAnimation() && ((flags & ANIMATE) != 0))
            box.add(createAnimateToolBar());
        initData.setControls(box);
    }

    private void buildUi()
    {
        buildGui();
        buildControls();
    }

    private void buildGui()
    {
        guiPanel = createGui();
        guiPanel.setDoubleBuffered(true);
        rootPanel = extended ? new ExtendedMainRoot(this)
                              : new BasicMainRoot(this);
        rootPanel.setOpaque(false);
        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(guiPanel, STRINGS[32]);
        errorLabel = new JLabel("");
        errorLabel.setVisible(false);
        rootPanel.add(errorLabel, STRINGS[58]);
        if (subViewerCount > 1)
        {
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setDividerLocation(1.0);
            splitPane.setResizeWeight(0.5);
            splitPane.setOneTouchExpandable(true);
            splitPane.setLeftComponent(subViewers[0].getComponent());
            splitPane.setRightComponent(subViewers[1].getComponent());
        }
        errorPanel = new ErrorFormPanel();
        errorPanel.setBorder(ColorScheme.getInstance().getPanelBorder());
        errorArea = new LabeledTextArea(1, 25, STRINGS[59]);
        errorArea.setEditable(false);
        errorArea.setLineWrap(true);
        errorArea.setWrapStyleWord(true);
        ErrorScrollPane errorScrollPane = new ErrorScrollPane(this, errorArea);
        errorPanel.add(errorScrollPane, 1439);
        errorPanel.addButtons(STRINGS[11], null, 515, (ActionEvent e) ->
        {
            setError(null);
            updateGui();
        });
        errorPanel.finishLayout();
        sizeLimitPanel = new FormPanel();
        sizeLimitPanel.setBorder(ColorScheme.getInstance().getPanelBorder());
        sizeLimitArea = new LabeledTextArea(STRINGS[34]);
        sizeLimitArea.setEditable(false);
        sizeLimitArea.setLineWrap(true);
        sizeLimitArea.setWrapStyleWord(true);
        sizeLimitPanel.add(new JScrollPane(sizeLimitArea), 543);
        sizeLimitPanel.addButtons(STRINGS[46], null, 515, (ActionEvent e) ->
        {
            String cmd = e.getActionCommand();
            if (cmd.equals(STRINGS[21]))
            {
                sizeLimitMessage = null;
                changeSizeLimit();
            }
            else
            {
                sizeLimitDismissed = true;
                updateGui();
            }
        });
        sizeLimitPanel.finishLayout();
        initData.setMainPanel(rootPanel, 0);
    }

    private JToolBar createAnimateToolBar()
    {
        animateToolBar = new ViewerToolBar();
        animateToolBar.setVisible(getCurrentSettings().animate);
        animateToolBar.setMargin(new Insets(0, 0, 0, 0));
        animateToolBar.setFloatable(false);
        animateToolBar.add(new JLabel(STRINGS[51]));
        final DelayLabel delayLabel = new DelayLabel(this, formatDelay(getCurrentSettings().animateDelay));
        final JSlider slider = new JSlider(0, 80, getCurrentSettings().animateDelay / 50);
        slider.getAccessibleContext().setAccessibleName(STRINGS[29]);
        slider.setMajorTickSpacing(20);
        slider.setPaintTicks(false);
        slider.setToolTipText(STRINGS[45]);
        slider.addChangeListener(e ->
        {
            final int delay = slider.getValue() * 50;
            if (getCurrentSettings().animateDelay != delay)
                getCurrentSettings().animateDelay = delay;
            getPerClassSettings().animateDelay = delay;
            delayLabel.setText(formatDelay(delay));
            initData.stateChanged();
        });
        animateToolBar.add(slider);
        animateToolBar.add(delayLabel);
        return animateToolBar;
    }

    private static String formatDelay(final int delay)
    {
        return (String.format(STRINGS[27], delay / 1000.0) + STRINGS[50]);
    }

    private JToolBar createSettingsToolBar()
    {
        JToolBar toolBar = new ViewerToolBar();
        toolBar.setMargin(new Insets(noOffset, noOffset, noOffset, noOffset));
        toolBar.setFloatable(false);
        if (((flags & VERTICAL) != 0) && (flags & REVERSIBLE) != 0)
        {
            final int anchorIndex2 = (anchorIndex + (counterClockwise ? 3 : 1)) % 4;
            anchorButton = new ActionButton(null, IconFactory2.smallIcon(directions[anchorIndex2]), STRINGS[36]);
            anchorButton.setToolTipText(STRINGS[38] + directionLabels[anchorIndex2] + "");
            anchorButton.addActionListener(e ->
            {
                anchorIndex += (counterClockwise ? 3 : 1);
                anchorIndex %= 4;
                final boolean vertical = (anchorIndex & 1) != 0;
                final boolean reversed = (anchorIndex & 2) != 0;
                if ((getCurrentSettings().showVertical == vertical)
                        && (getCurrentSettings().showReversed == reversed))
                    return;
                updateAnchorButton();
                getCurrentSettings().showVertical = vertical;
                getCurrentSettings().showReversed = reversed;
                getPerClassSettings().showVertical = vertical;
                getPerClassSettings().showReversed = reversed;
                initData.setAnchor(anchors[anchorIndex], true);
                configure();
                initData.stateChanged();
            });
            toolBar.add(anchorButton);
            updateAnchorButton();
        }
        else
        {
            if ((flags & VERTICAL) != 0)
            {
                verticalToggle = new IconToggleButton(STRINGS[54], STRINGS[25], IconFactory2.smallIcon(
                                                                                                                    IconKind.VERTICAL),
                                                                          IconFactory2.smallIcon(
                                                                                   IconKind.HORIZONTAL),
                                                                                   STRINGS[18], getCurrentSettings().showVertical);
                verticalToggle.addActionListener(e ->
                {
                    if (getCurrentSettings().showVertical == verticalToggle.isOn())
                        return;
                    getCurrentSettings().showVertical = verticalToggle.isOn();
                    getPerClassSettings().showVertical = getCurrentSettings().showVertical;
                    configure();
                    initData.stateChanged();
                });
                toolBar.add(verticalToggle);
            }
        }
        embeddedToggle = new IconToggleButton(STRINGS[14], STRINGS[0], IconFactory2.smallIcon(
                                                                                                   IconKind.EMBEDDED),
                                                                           IconFactory2.smallIcon(
                                                                                   IconKind.UNEMBEDDED),
                                                                                   STRINGS[49], getCurrentSettings().showEmbedded);
        embeddedToggle.setVisible(valuesObjects);
        embeddedToggle.addActionListener(e ->
        {
            if (getCurrentSettings().showEmbedded == embeddedToggle.isOn())
                return;
            getCurrentSettings().showEmbedded = embeddedToggle.isOn();
            getPerClassSettings().showEmbedded = getCurrentSettings().showEmbedded;
            configure();
            initData.stateChanged();
        });
        toolBar.add(embeddedToggle);
        simpleToggle = new IconToggleButton(STRINGS[35], STRINGS[43], IconFactory2.smallIcon(IconKind.SIMPLE),
                                                                         IconFactory2.smallIcon(
                                                                                 IconKind.NORMAL),
                                                                                 STRINGS[15], getCurrentSettings().showSimple);
        if (noSimpleForPrimitives())
        {
            simpleToggle.setVisible(valuesObjects);
        }
        simpleToggle.addActionListener(e ->
        {
            if (getCurrentSettings().showSimple == simpleToggle.isOn())
                return;
            getCurrentSettings().showSimple = simpleToggle.isOn();
            getPerClassSettings().showSimple = getCurrentSettings().showSimple;
            configure();
            initData.stateChanged();
        });
        toolBar.add(simpleToggle);
        if ((flags & ROUND) != 0)
        {
            roundToggle = new IconToggleButton(STRINGS[4], STRINGS[31], IconFactory2.smallIcon(
                                                                                                     IconKind.ROUND_NODE),
                                                                             IconFactory2.smallIcon(
                                                                                     IconKind.RECT_NODE),
                                                                                     STRINGS[5], getCurrentSettings().showRound);
            roundToggle.addActionListener(e ->
            {
                if (getCurrentSettings().showRound == roundToggle.isOn())
                    return;
                boolean round = roundToggle.isOn();
                getCurrentSettings().showRound = round;
                getPerClassSettings().showRound = getCurrentSettings().showRound;
                embeddedToggle.setEnabled(!round);
                simpleToggle.setEnabled(!round);
                configure();
                initData.stateChanged();
            });
            toolBar.add(roundToggle);
        }
        embeddedToggle.setEnabled(!hasRoundToggle());
        simpleToggle.setEnabled(!hasRoundToggle());
        if (createData.supportsAnimation() && ((flags & ANIMATE) != 0))
        {
            animateToggle = new IconToggleButton(STRINGS[37], STRINGS[26], IconFactory2.smallIcon(
                                                                                                 IconKind.ANIMATE_ON),
                                                                               IconFactory2.smallIcon(
                                                                                       IconKind.ANIMATE_OFF),
                                                                                       STRINGS[10], getCurrentSettings().animate);
            animateToggle.addActionListener(e ->
            {
                if (getCurrentSettings().animate == animateToggle.isOn())
                    return;
                getCurrentSettings().animate = animateToggle.isOn();
                getPerClassSettings().animate = getCurrentSettings().animate;
                animateToolBar.setVisible(getCurrentSettings().animate);
                configure();
                initData.stateChanged();
            });
            toolBar.add(animateToggle);
        }
        if (toolBarButtons != null)
            for (AbstractButton button : toolBarButtons)
                toolBar.add(button);
        // element slider
        toolBar.addSeparator();
        final JPanel pp1 = new JPanel(false);
        pp1.setLayout(new BorderLayout());
        pp1.setBorder(BorderFactory.createEtchedBorder());
        elementSlider = new JSlider(MIN_ELEMENT_CHARS,
                                         MAX_ELEMENT_CHARS,
                                         getCurrentSettings().elementChars);
        elementSlider.getAccessibleContext().setAccessibleName(STRINGS[16]);
        elementSlider.setMajorTickSpacing(30);
        elementSlider.setPaintTicks(false);
        pp1.add(new JLabel(STRINGS[42]), STRINGS[7]);
        pp1.add(elementSlider, STRINGS[41]);
        final ScaleLabel fig = new ScaleLabel();
        fig.setScale(getCurrentSettings().elementChars / 10.0);
        pp1.add(fig, STRINGS[39]);
        toolBar.add(pp1);
        elementSlider.addChangeListener(e ->
        {
            final int elementChars = elementSlider.getValue();
            if (getCurrentSettings().elementChars != elementChars)
            {
                getCurrentSettings().elementChars = elementChars;
                fig.setScale(elementChars / 10.0);
                configure();
                initData.stateChanged();
            }
            getPerClassSettings().elementChars = elementChars;
        });
        // scale slider
        toolBar.addSeparator();
        final JPanel pp2 = new JPanel(false);
        pp2.setLayout(new BorderLayout());
        pp2.setBorder(BorderFactory.createEtchedBorder());
        scaleSlider = new JSlider(-20, 80,
                                       getCurrentSettings().fScale);
        scaleSlider.getAccessibleContext().setAccessibleName(STRINGS[28]);
        scaleSlider.setMajorTickSpacing(10);
        scaleSlider.setPaintTicks(false);
        pp2.add(new JLabel(STRINGS[19]), STRINGS[24]);
        pp2.add(scaleSlider, STRINGS[32]);
        final ScaleLabel fig2 = new ScaleLabel();
        pp2.add(fig2, STRINGS[20]);
        toolBar.add(pp2);
        fig2.setScale(Math.pow(2.0, (getCurrentSettings().fScale - 40) / 20.0));
        scaleSlider.addChangeListener(e ->
        {
            final int fScale = scaleSlider.getValue();
            if (getCurrentSettings().fScale != fScale)
            {
                getCurrentSettings().fScale = fScale;
                fig2.setScale(Math.pow(2.0, (double) (fScale - 40) / 20.0));
                configure();
                initData.stateChanged();
            }
            getPerClassSettings().fScale = fScale;
        });
        toolBar.addSeparator();
        sizeLabel = new JLabel();
        toolBar.add(sizeLabel);
        return toolBar;
    }

    private void initSettings(Settings settings)
    {
        settings.showVertical = isVertical();
        settings.showReversed = isReversed();
        settings.showEmbedded = isEmbedded();
        settings.showSimple = isSimple();
        settings.showRound = isRound();
        settings.elementChars = getElementWidth();
        if (settings.elementChars < MIN_ELEMENT_CHARS)
            settings.elementChars = MIN_ELEMENT_CHARS;
        if (settings.elementChars > MAX_ELEMENT_CHARS)
            settings.elementChars = MAX_ELEMENT_CHARS;
    }

    private void updateAnchorButton()
    {
        final int anchorIndex2 = (anchorIndex + (counterClockwise ? 3 : 1)) % 4;
        anchorButton.setIcon(IconFactory2.smallIcon(directions[anchorIndex2]));
        anchorButton.setToolTipText(STRINGS[9] + directionLabels[anchorIndex2] + "");
    }

    private boolean hasRoundToggle()
    {
        return getCurrentSettings().showRound && (roundToggle != null);
    }

    private void updateErrorLabel()
    {
        if (sizeLimitMessage != null && sizeLimitDismissed)
        {
            errorLabel.setText(STRINGS[40]);
            errorLabel.setVisible(true);
        }
        else
        {
            errorLabel.setVisible(false);
        }
    }

    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 7;
        return chars;
    }

    private static String decode(int key, char[] chars)
    {
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 7)
            {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 117;
                    break;
                case 4:
                    mask = 118;
                    break;
                case 5:
                    mask = 58;
                    break;
                default:
                    mask = 7;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // ============= P R O T E C T E D =============

    protected void addToolBarButton(AbstractButton button)
    {
        if (toolBarButtons == null)
            toolBarButtons = new ArrayList<>();
        toolBarButtons.add(0, button); // put it at the front of the toolbar
    }

    protected T getCurrentSettings()
    {
        return currentSettings;
    }

    protected T getRefSettings()
    {
        if (refSettings != null) {
			return refSettings;
		}
		refSettings = createGlobalSettings();
		initSettings(refSettings);
		return refSettings;
    }

    protected void init(Element uiElement)
    {
        Settings dst = getCurrentSettings();
        try
        {
            dst.fScale = XmlUtils.getIntegerOrDefault(uiElement, STRINGS[44], false, dst.fScale);
            Integer i = XmlUtils.getIntegerOrNull(uiElement, STRINGS[56], false);
            if ((i != null))
                dst.elementChars = Math.max(Math.min(i, MAX_ELEMENT_CHARS), MIN_ELEMENT_CHARS);
            dst.showVertical = XmlUtils.getBooleanOrDefault(uiElement, STRINGS[52], false,
                                                                               dst.showVertical);
            dst.showReversed = XmlUtils.getBooleanOrDefault(uiElement, STRINGS[12], false,
                                                                               dst.showReversed);
            dst.showEmbedded = XmlUtils.getBooleanOrDefault(uiElement, STRINGS[23], false,
                                                                               dst.showEmbedded);
            dst.showSimple = XmlUtils.getBooleanOrDefault(uiElement, STRINGS[13], false,
                                                                               dst.showSimple);
            dst.showRound = XmlUtils.getBooleanOrDefault(uiElement, STRINGS[47], false,
                                                                               dst.showRound);
            dst.animate = XmlUtils.getBooleanOrDefault(uiElement, STRINGS[53], false, dst.animate);
            i = XmlUtils.getIntegerOrNull(uiElement, STRINGS[33], false);
            if ((i != null))
                dst.animateDelay = Math.max(Math.min(i, MAX_ANIMATE_DELAY), noOffset);
        }
        catch (XmlParseException ignored)
        {
        }
        int bits = 0;
        if (dst.showVertical) bits += 1;
        if (dst.showReversed) bits += 2;
        anchorIndex = bits;
        initData.setAnchor(anchors[anchorIndex], false);
    }

    @Override
    protected Font scaleFont(Font font)
    {
        return font.deriveFont(Font.BOLD, (float) font.getSize()
                                               * (float) Math.pow(2.0, (getCurrentSettings().fScale - 40)
                                                                               / 20.0) * (float) getScale());
    }

    public ViewerInitData getVIData() {
    	return initData;
    }

    public class MainRoot extends JPanel implements ViewerDefaultSize, ViewerTransparency
    {
        // ============= P U B L I C =============

        @Override
		public void addNotify()
        {
            super.addNotify();
            if (updatePending)
                updateGui();
        }

        @Override
        public Dimension getViewerSize()
        {
            Dimension result = getPreferredSize();
            if (guiPanel instanceof ViewerDefaultSize)
            {
                final Dimension guiSize = ((ViewerDefaultSize) guiPanel).getViewerSize();
                if ((guiSize == null))
                    return result;
                result = new Dimension(guiSize);
                if (errorLabel.isVisible())
                {
                    final Dimension labelSize = errorLabel.getPreferredSize();
                    result.height += labelSize.height;
                }
            }
            return result;
        }

        @Override
		public void paintComponent(Graphics g1)
        {
            SwingUtils.setRenderingHints((Graphics2D) g1, true);
            super.paintComponent(g1);
            if (viewerTransparent)
                return;
            final int border = Sizes.getVeryThinEdge(getFontMetrics(getFont()).getHeight());
            g1.setColor(Drawing.getColor(Colors.FG));
            g1.fillRect(0, 0, getWidth(), getHeight());
            if (getWidth() <= border + border) {
				return;
			}
			g1.setColor(Drawing.getColor(Colors.BG));
			g1.fillRect(border, border, getWidth() - border - border, getHeight() - border
                                                                    - border);
        }

        @Override
        public void setViewerTransparent(boolean value)
        {
            viewerTransparent = value;
        }

        @Override
		public void updateUI()
        {
            super.updateUI();
            configure();
        }
    }

    protected static class Settings implements Cloneable
    {
        public boolean showVertical;
        public boolean showReversed;
        public boolean showEmbedded;
        public boolean showSimple;
        public boolean showRound;
        public int elementChars = 40;
        public int fScale = 40;
        public boolean animate = true;
        public int animateDelay = 1000;

        public Settings getCopy()
        {
            try
            {
                return (Settings) clone();
            }
            catch (CloneNotSupportedException e)
            {
                return null;
            }
        }
    }

    public static class SizeLimitDialog extends SolsaVoDialog
    {
        private JTextField sizeField;
        private int newLimit;
        private int minLimit;
        private int warnLimit;
        private static final String[] DIALOG_STRINGS;

        // Decodes the dialog's string table.
        static
        {
            String[] decoded = new String[11];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u000f';
            int pos = -1;
            outer:
            while (true)
            {
                int key = 26;
                pos++;
                String chunk = packed.substring(pos, pos + chunkLength);
                int pass = -1;
                while (true)
                {
                    String value = decode(key, toChars(chunk));
                    switch (pass)
                    {
                        case 0:
                            decoded[count++] = value;
                            if ((pos += chunkLength) < packedLength)
                            {
                                chunkLength = packed.charAt(pos);
                                break;
                            }
                            DIALOG_STRINGS = decoded;
                            break outer;
                        default:
                            decoded[count++] = value;
                            if ((pos += chunkLength) < packedLength)
                            {
                                chunkLength = packed.charAt(pos);
                                continue outer;
                            }
                            packed = "";
                            packedLength = "".length();
                            chunkLength = 'k';
                            pos = -1;
                            break;
                    }
                    key = 43;
                    pos++;
                    chunk = packed.substring(pos, pos + chunkLength);
                    pass = 0;
                }
            }
        }

        // ============= C O N S T R U C T O R S =============

        public SizeLimitDialog(Window parent, String msg, int warningThreshold,
                               int minimumLimit)
        {
            super(parent, EnumSet.of(SolsaVoDialog.Flags.MODAL));
            buildContent(msg, warningThreshold, minimumLimit);
        }

        // ============= P R I V A T E =============

        private void handleAction(ActionEvent e)
        {
            String cmd = e.getActionCommand();
            if (cmd.equals(DIALOG_STRINGS[4]))
            {
                String value = sizeField.getText();
                try
                {
                    newLimit = Integer.parseInt(value);
                }
                catch (NumberFormatException ignored)
                {
                    MessageDialog.showError(this, DIALOG_STRINGS[0] + value + DIALOG_STRINGS[8]);
                    return;
                }
                if (newLimit < minLimit)
                {
                    MessageDialog.showError(this, DIALOG_STRINGS[5] + minLimit + "");
                    return;
                }
                if (newLimit > warnLimit)
                {
                    String warning = DIALOG_STRINGS[9];
                    if (MessageDialog.askYesNo(this, warning, DIALOG_STRINGS[1])) {
						return;
					}
				}
                dispose();
            }
            else if (cmd.equals(DIALOG_STRINGS[7]))
            {
                newLimit = (-1);
                dispose();
            }
        }

        private void buildContent(String msg, int warningThreshold, int minimumLimit)
        {
            warnLimit = warningThreshold;
            minLimit = minimumLimit;
            setTitle(DIALOG_STRINGS[6]);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            FormPanel panel = new FormPanel();
            getContentPane().add(panel);
            panel.addLabel(msg, 34305);
            String fieldLabel = DIALOG_STRINGS[10];
            panel.addLabel(fieldLabel, 34305);
            sizeField = new ArgsTextField(fieldLabel);
            panel.add(sizeField, 3);
            panel.addButtons(DIALOG_STRINGS[2], DIALOG_STRINGS[3], 515, this::handleAction);
            panel.finishLayout();
            pack();
        }

        private static char[] toChars(String text)
        {
            char[] chars = text.toCharArray();
            if (chars.length < 2)
                chars[0] ^= 0x1f;
            return chars;
        }

        private static String decode(int key, char[] chars)
        {
            for (int index = 0; index < chars.length; index++)
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 99;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 97;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 21;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }
}
