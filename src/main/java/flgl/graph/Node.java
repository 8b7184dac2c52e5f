package flgl.graph;

import flgl.gui_util.OutlineColor;
import flgl.util.DDimension;
import flgl.util.DDimension3;
import flgl.util.DPoint;
import flgl.util.DPoint3;
import flgl.util.Matrix44;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

import unnamed.CoreUtils;
import unnamed.SwingUtils;

/** The node class.
 * Defines basic information about a node and provides an interface for users to create and draw
 * their own specialized nodes.
 */
public class Node {
    // LABEL POSITIONS
    /** Label position: below the node. */
    public static final int BELOW = 0;
    /** Label position: inside the node, which is resized to fit the label. */
    public static final int IN = 1;
    /** Label position: centered on the node. */
    public static final int CENTER = 2;
    // NODE ACTIONS
    public static final int RESIZE = 1;
    public static final int RESCALE = 2;
    public static final int MOVE = 4;
    public static final int DELETE = 8;
    public static final int EDIT_LABEL = 16;
    /** Used by {@link allowActions allowActions} to indicate all node interactions. */
    public static final int ALL = 31;

    /** A global properties object used by any nodes that were created without their own properties. */
    private static GlobalProperties defaultProperties;
    /** The default color used to outline nodes.
     * @see setDefaultColor
     * @see getDefaultColor */
    private static Color defaultColor;

    /** GML flag bit marking a hidden node. */
    private static final int FLAG_ONE = 0x1;
    /** GML flag bit marking a dummy node. */
    private static final int FLAG_TWO = 0x2;

    /** The object associated with the node; can be used by the user. */
    public Object data;
    /** Style bits added to the font style of each label line. */
    public int[] labelFontProperties;

    private final GlobalProperties properties;
    /** The indices of the node's children. */
    private final IntSet children;
    /** The node's font. <code>null</code> means default.
     * @see getFont
     * @see setFont */
    private Font font;
    /** The node's background color. <code>null</code> means default.
     * @see setBackground
     * @see getBackground */
    private Color background;
    /** The node's foreground color. <code>null</code> means default.
     * @see setForeground
     * @see getForeground */
    private Color foreground;
    /** The node's label color. <code>null</code> means default.
     * @see setTextColor
     * @see getTextColor */
    private Color textColor;
    /** The node's x position. */
    private double x;
    /** The node's y position. */
    private double y;
    /** The node's z depth in 3D space. */
    private double z;
    /** The node's position saved by {@link saveState saveState}. */
    private DPoint3 savedPosition;
    /** The node's bounds saved by {@link saveState saveState}. */
    private DDimension3 savedBounds;
    /** The node's label. */
    private String[] labelLines;
    /** The node's height.
     * @see getHeight
     * @see setHeight */
    private double height;
    /** The node's width.
     * @see getWidth
     * @see setWidth */
    private double width;
    /** The node's depth. */
    private double depth;
    /** Influence the node's label's position on diagram. */
    private int labelPosition;
    /** Whether the node is hidden. */
    private boolean hidden;
    private boolean temporarilyHidden;
    /* For margins around the label. */
    private int hMargin = 5;
    private int vMargin = 5;
    /** Whether the node is a dummy node. */
    private boolean dummyNode;
    /** The user-specified id of the node. */
    private int id;
    /** Whether a user-specified id was set. */
    private boolean hasId;
    /** The internal index of the node. This is not the user id, see {@link id}. */
    private int index;
    /** Bit field describing whether node can be resized, relocated, and so on by the user. */
    private int allowedActions;

    public Node(boolean dummyNode, GlobalProperties properties) {
        this(properties);
        this.dummyNode = dummyNode;
        if (dummyNode) {
            // Dummy nodes have zero size.
            height = 0;
            width = 0;
        }
    }

    public Node(GlobalProperties properties) {
        if (properties == null) {
            if (defaultProperties == null) {
                defaultProperties = new NodeGlobalProperties();
            }
            this.properties = defaultProperties;
        } else {
            this.properties = properties;
        }

        x = 0;
        y = 0;
        z = 0;
        width = 1;
        height = 1;
        depth = 0;
        labelLines = new String[0];
        dummyNode = false;
        hasId = false;
        allowedActions = this.properties.getAllowedActions();
        index = -1;
        children = new IntSet();
    }

    /* Creates a node from its GML description. */
    public Node(GMLObject gmlSource, GlobalProperties properties) {
        this(properties);
        GMLObject sub;
        if ((sub = gmlSource.getGMLSubObject(STRINGS[33], 3, false)) != null) {
            GMLObject subsub;
            if ((subsub = sub.getGMLSubObject(STRINGS[5], 3, false)) != null) {
                Double value;
                if ((value = (Double)subsub.getValue("", 1)) != null) {
                    x = value;
                }
                if ((value = (Double)subsub.getValue("", 1)) != null) {
                    y = value;
                }
                if ((value = (Double)subsub.getValue("", 1)) != null) {
                    z = value;
                }
                Integer fillValue;
                if ((fillValue = (Integer)sub.getValue(STRINGS[3], 0)) != null) {
                    background = new Color(fillValue);
                }
                if ((fillValue = (Integer)sub.getValue(STRINGS[10], 0)) != null) {
                    foreground = new Color(fillValue);
                }
                if ((fillValue = (Integer)sub.getValue(STRINGS[19], 0)) != null) {
                    textColor = new Color(fillValue);
                }
            }
            Double value;
            if ((value = (Double)sub.getValue(STRINGS[16], 1)) != null) {
                width = value;
            }
            if ((value = (Double)sub.getValue(STRINGS[9], 1)) != null) {
                height = value;
            }
            if ((value = (Double)sub.getValue(STRINGS[11], 1)) != null) {
                depth = value;
            }
        }
        String labelValue;
        if ((labelValue = (String)gmlSource.getValue(STRINGS[23], 2)) != null) {
            this.setLabel(labelValue);
        }

        final List<Integer> fontProps = new ArrayList<>();
        for (sub = gmlSource.getGMLSubObject(STRINGS[27], 3, false); sub != null; sub = gmlSource.getNextGMLSubObject()) {
            Object fontValue = sub.getValue();
            if (fontValue instanceof Integer) {
                fontProps.add((Integer)fontValue);
            }
        }
        if (!fontProps.isEmpty()) {
            labelFontProperties = new int[fontProps.size()];
            for (int i = 0; i < fontProps.size(); i++) {
                labelFontProperties[i] = fontProps.get(i);
            }
        }

        Integer idValue;
        if ((idValue = (Integer)gmlSource.getValue(STRINGS[26], 0)) != null) {
            hasId = true;
            id = idValue;
        }
        if ((idValue = (Integer)gmlSource.getValue(STRINGS[22], 0)) != null) { // dummy and hidden flags
            int mask = idValue;
            dummyNode = (mask & FLAG_TWO) != 0;
            hidden = (mask & FLAG_ONE) != 0;
        }

        if ((labelValue = (String)gmlSource.getValue(STRINGS[20], 2)) != null) {
            if (!labelValue.isEmpty()) {
                if (labelValue.charAt(0) == 'i' || labelValue.charAt(0) == 'I') {
                    labelPosition = IN;
                } else if (labelValue.charAt(0) == 'c' || labelValue.charAt(0) == 'C') {
                    labelPosition = CENTER;
                }
            } else {
                labelPosition = BELOW;
            }
        }
    }

    public static Color getDefaultColor() {
        return defaultColor;
    }

    /** Sets the default color for node outlines to an outline color computed from the given background color.
     * @param bgColor - the background color. */
    public static void initColors(Color bgColor) {
        defaultColor = OutlineColor.outlineColor(bgColor);
    }

    public static void setDefaultColor(Color c) {
        defaultColor = c;
    }

    /** Allows the given actions.
     * @param actions A bitmask of the class action constants. */
    public void allowActions(int actions) {
        allowedActions |= actions;
    }

    public boolean areAllowed(int actions) {
        return (allowedActions & actions) == actions;
    }

    public void clearChild(int child) {
        children.removeElement(child);
    }

    /** Copies the drawable attributes from another node. */
    public void copyAttributes(Node fromNode) {
        x = fromNode.x;
        y = fromNode.y;
        z = fromNode.z;
        width = fromNode.width;
        height = fromNode.height;
        depth = fromNode.depth;
        dummyNode = fromNode.dummyNode;
        hidden = fromNode.hidden;
        font = fromNode.font;
        background = fromNode.background;
        foreground = fromNode.foreground;
        textColor = fromNode.textColor;
        int labLen = fromNode.labelLines.length;
        labelLines = new String[labLen];
        System.arraycopy(fromNode.labelLines, 0, labelLines, 0, labLen);
        labelPosition = fromNode.labelPosition;
        labelFontProperties = fromNode.labelFontProperties;
    }

    /** @return A copied node. */
    public Node copyNode() {
        Node copy = new Node(properties);
        copy.copyAttributes(this);
        return copy;
    }

    /** Disallows the given actions.
     * @param actions A bitmask of the class action constants. */
    public void disallowActions(int actions) {
        allowedActions &= ALL - actions;
    }

    /** Draws the node, including the label.
     * Override the {@link drawNode drawNode} method if you want a different way of drawing the node.
     * @param graphics        used to draw node
     * @param projection      projection used to calculate location and size of the node
     * @param amountOfDetail  the drawing mode */
    public void draw(Graphics2D graphics, Matrix44 projection, DrawingMode amountOfDetail) {
        // Draw the node's bounds.
        double scaleX = projection.scaleX;
        double scaleY = projection.scaleY;
        scaleBounds(projection, graphics);
        DPoint3 scaledPosition = new DPoint3(x, y, z, projection);
        double boundsX = scaledPosition.x - width * scaleX / 2;
        double boundsY = scaledPosition.y - height * scaleY / 2;
        double boundsWidth = width * scaleX;
        double boundsHeight = height * scaleY;
        drawNode(graphics, boundsX, boundsY, boundsWidth, boundsHeight, amountOfDetail);
        if (amountOfDetail != DrawingMode.OUTLINE) {
            // Draw the node's label.
            Font oldFont = graphics.getFont();
            drawLabel(graphics, boundsX, boundsY, boundsWidth, boundsHeight, projection, amountOfDetail);
            graphics.setFont(oldFont);
        }
    }

    /** Draws the node's label on top of the node.
     * @param graphics        used to draw node
     * @param boundsX         node's x position (from upper left corner)
     * @param boundsY         node's y position (from upper left corner)
     * @param boundsWidth     the width
     * @param boundsHeight    the height
     * @param projection      projection used to calculate location and size of the label
     * @param amountOfDetail  the drawing mode */
    public void drawLabel(Graphics2D graphics, double boundsX, double boundsY, double boundsWidth, double boundsHeight,
                          Matrix44 projection, DrawingMode amountOfDetail) {
        // The label is only drawn if to use the default or a local label was set for the node.
        if (!properties.useDefaultLabel() && labelLines.length == 0) {
            return;
        }
        double labelX = boundsX + boundsWidth / 2;
        double labelY = boundsY + boundsHeight / 2;
        int labelX0 = (int)labelX;
        int labelY0 = (int)labelY;
        int textheight = (int)boundsHeight;
        if (textheight < 1) {
            textheight = 1;
        }
        graphics.setColor(getTextColor(amountOfDetail));
        RenderingHints oldHints = graphics.getRenderingHints();
        SwingUtils.setTextAntialiasing(graphics, properties.useAntialiasedText());
        DDimension measuredLabel = measureLabel(graphics, projection);
        labelX = labelX0 - measuredLabel.width / 2;
        Font font = projection.scaledFont(getFont());
        int flags = font.getStyle();
        int font0flags = 0;
        if (labelFontProperties != null && labelFontProperties.length > 0) {
            font0flags = flags | labelFontProperties[0];
            font = CoreUtils.deriveFontStyle(font, font0flags);
        }
        FontMetrics fontMetrics = graphics.getFontMetrics(font);
        if (labelPosition != BELOW) {
            if (labelLines.length > 0) {
                labelY = labelY0 - measuredLabel.height / 2 + fontMetrics.getHeight();
            } else {
                labelY = labelY0 + fontMetrics.getHeight() / 2.0;
            }
            labelY -= fontMetrics.getDescent();
        } else {
            labelY = labelY0 + textheight / 2.0 + fontMetrics.getAscent() + 1;
        }
        graphics.setFont(font);
        if (labelLines.length == 0) {
            int ID = this.id;
            graphics.drawString(STRINGS[12] + ID, (int)labelX, (int)labelY);
        } else {
            for (int i = 0; i < labelLines.length; i++) {
                if (labelFontProperties != null) {
                    int j = flags;
                    if (labelFontProperties.length > i) {
                        j |= labelFontProperties[i];
                    }
                    if (j != font0flags) {
                        font0flags = j;
                        font = CoreUtils.deriveFontStyle(font, font0flags);
                        graphics.setFont(font);
                    }
                }
                graphics.drawString(labelLines[i], (int)labelX, (int)labelY);
                labelY += fontMetrics.getHeight();
            }
        }
        graphics.setRenderingHints(oldHints);
    }

    /** Draws the node's shape. This implementation draws nothing. <br>
     * Override this method if you want a different way of drawing the node.
     * @param graphics        used to draw node
     * @param boundsX         node's x position (from upper left corner)
     * @param boundsY         node's y position (from upper left corner)
     * @param boundsWidth     the width
     * @param boundsHeight    the height
     * @param amountOfDetail  the drawing mode */
    public void drawNode(Graphics2D graphics, double boundsX, double boundsY, double boundsWidth, double boundsHeight,
                         DrawingMode amountOfDetail) {
    }

    /** Computes where a line to the given point meets the border of the node.
     * This implementation returns the upper left corner of the bounds; override it
     * when designing your own shapes. */
    public DPoint3 edgeIntersection(DPoint3 intersectionPoint, Graphics graphics, double boundsX, double boundsY,
                                    double boundsZ, double boundsWidth, double boundsHeight, boolean onNode, Matrix44 projection, DrawingMode drawingMode) {
        return new DPoint3(boundsX, boundsY, boundsZ);
    }

    /** Obtain the first node which <code>this</code> points to. */
    public int firstChild() {
        return children.first();
    }

    /** Use this method to scale node when the label must fit into the node. Define in
     * a subclass of Node to change the scaling.
     * @return A DDimension with the minimum measures (width, height). */
    public DDimension fitToLabel(double width, double height) {
        DDimension dimension = new DDimension(width, height);
        return dimension;
    }

    /** Returns an integer describing which actions are allowed on the node.
     * See class-wide constants: RESIZE, RESCALE, MOVE, DELETE, EDIT_LABEL */
    public int getAllowedActions() {
        return this.allowedActions;
    }

    public Color getBackground(DrawingMode amountOfDetail) {
        return background;
    }

    /** Returns the size of the node's bounding box. */
    public DDimension getBoundingBox() {
        return new DDimension(width, height);
    }

    /** Obtain the children of the node.
     * @return A copy of the children of <code>this</code> node. */
    public IntSet getChildren() {
        return new IntSet(this.children);
    }

    public double getDepth() {
        return depth;
    }

    public Font getFont() {
        if (this.font == null) {
            Font f = UIManager.getFont(STRINGS[14]);
            if (f == null) {
                f = new Font(STRINGS[6], Font.PLAIN, 12);
            } else {
                f = f.deriveFont(12f);
            }
            return f;
        }
        return this.font;
    }

    public Color getForeground(DrawingMode amountOfDetail) {
        return this.foreground == null ? defaultColor : this.foreground;
    }

    public double getHeight() {
        return height;
    }

    public int getHMargin() {
        return hMargin;
    }

    public int getId() {
        return id;
    }

    /** Returns the actual ID object for a node if a {@link id} was set with {@link setID setID}. Otherwise <code>null</code> is returned. */
    public Integer getIdObject() {
        return hasId ? this.id : null;
    }

    /** Returns the internal index of the node. */
    public int getIndex() {
        return index;
    }

    /** Get the label of this node, its lines joined by line breaks. */
    public String getLabel() {
        if (this.labelLines.length > 0) {
            int size = 0;
            for (String s : labelLines) {
                size += s.length() + 2;
            }
            StringBuilder builder = new StringBuilder(size);
            for (int i = 0; i < this.labelLines.length; i++) {
                builder.append(this.labelLines[i]);
                if (i < this.labelLines.length - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }
        return "";
    }

    public int[] getLabelFontProperties() {
        return labelFontProperties == null ? null : labelFontProperties.clone();
    }

    public int getLabelPosition() {
        return labelPosition;
    }

    public DPoint getPosition() {
        return new DPoint(this.x, this.y);
    }

    public DPoint3 getPosition3() {
        return new DPoint3(this.x, this.y, this.z);
    }

    /** Returns the label color; if none is set and the label lies on the node, a color contrasting the background. */
    public Color getTextColor(DrawingMode amountOfDetail) {
        if ((textColor) != null) {
            return textColor;
        } else if (background != null && labelPosition != Node.BELOW) {
            return OutlineColor.outlineColor(background);
        }
        return defaultColor;
    }

    public int getVMargin() {
        return vMargin;
    }

    public double getWidth() {
        return width;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public boolean hasChild(int child) {
        return children.isElement(child);
    }

    public boolean hasChild(Node node) {
        return children.isElement(node.index);
    }

    /** Determines whether the bounding box of the node intersects the rectangle spanned by the two corners. */
    public boolean intersects(DPoint3 drawingPlaneCorner /* upper left */, DPoint3 drawingPlaneOppositeCorner) {
        double halfWidth = width / 2;
        double halfHeight = height / 2;
        if (x + halfWidth < drawingPlaneCorner.x || x - halfWidth > drawingPlaneOppositeCorner.x
                || y + halfHeight < drawingPlaneCorner.y || y - halfHeight > drawingPlaneOppositeCorner.y) {
            return false;
        }
        // rectangle
        return true;
    }

    public boolean intersects(DPoint3 drawingPlaneCorner /* upper left */, DPoint3 drawingPlaneOppositeCorner,
                              Matrix44 projection) {
        DPoint3 scaledPosition = new DPoint3(x, y, z, projection);
        double scaleX = projection.scaleX;
        double scaleY = projection.scaleY;
        double halfWidth = width * scaleX / 2;
        double halfHeight = height * scaleY / 2;
        if (scaledPosition.x + halfWidth < drawingPlaneCorner.x
                || scaledPosition.x - halfWidth > drawingPlaneOppositeCorner.x
                || scaledPosition.y + halfHeight < drawingPlaneCorner.y
                || scaledPosition.y - halfHeight > drawingPlaneOppositeCorner.y) {
            return false;
        }
        // rectangle
        return true;
    }

    /** Returns the point where a line from the given position meets the node; the center for dummy nodes. */
    public DPoint3 intersectWithLineTo(DPoint3 otherNodePosition, boolean ignoreMargins, Matrix44 projection,
                                       Graphics2D graphics, DrawingMode amountOfDetail) {
        if (graphics != null && !dummyNode) {
            // Scale the size if a graphics object is given.
            scaleBounds(projection, graphics);
        }
        // Scale the position and the size.
        DPoint3 scaledPosition = new DPoint3(x, y, z, projection);
        double scaleX = projection.scaleX;
        double scaleY = projection.scaleY;
        double boundsX = scaledPosition.x - width * scaleX / 2;
        double boundsY = scaledPosition.y - height * scaleY / 2;
        double boundsZ = scaledPosition.z;
        double boundsWidth = width * scaleX;
        double boundsHeight = height * scaleY;
        if (dummyNode) {
            return new DPoint3(boundsX + boundsWidth / 2, boundsY + boundsHeight / 2, boundsZ);
        }
        return edgeIntersection(otherNodePosition, graphics, boundsX, boundsY, boundsZ, boundsWidth, boundsHeight,
                ignoreMargins, projection, amountOfDetail);
    }

    public boolean isDummyNode() {
        return dummyNode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isTemporarilyHidden() {
        return temporarilyHidden;
    }

    public boolean isVisible() {
        return !hidden && !temporarilyHidden;
    }

    public void move(double offsetX, double offsetY) {
        this.x += offsetX;
        this.y += offsetY;
    }

    public int nextChild() {
        return children.next();
    }

    public int numberOfChildren() {
        return children.numberOfElements();
    }

    /** Save position and bounds on a structure. */
    public void saveState() {
        this.savedPosition = new DPoint3(this.x, this.y, this.z);
        this.savedBounds = new DDimension3(this.width, this.height, this.depth);
    }

    /** Sets the bounding box to the bounds saved by {@link saveState saveState}, scaled by the given factors. */
    public void scale(double scaleX, double scaleY, double scaleZ) {
        if (savedBounds == null) {
            return;
        }
        this.width = scaleX * savedBounds.width;
        this.height = scaleY * savedBounds.height;
        this.depth = scaleZ * savedBounds.depth;
    }

    /** Resizes the node to fit its label plus the margins if the label lies inside the node. */
    public void scaleBounds(Matrix44 projection, Graphics2D graphics) {
        if (labelPosition != IN) {
            return;
        }
        if (graphics == null) {
            return;
        }
        final double scaleX = projection.scaleX;
        final double scaleY = projection.scaleY;
        RenderingHints oldHints = graphics.getRenderingHints();
        SwingUtils.setTextAntialiasing(graphics, properties.useAntialiasedText());
        DDimension measuredLabel = measureLabel(graphics, projection);
        graphics.setRenderingHints(oldHints);
        DDimension fitToLabel = fitToLabel(measuredLabel.width, measuredLabel.height);
        width = (fitToLabel.width + 2 * hMargin * scaleX) / scaleX;
        height = (fitToLabel.height + 2 * vMargin * scaleY) / scaleY;
    }

    public int searchNextChild(int toNode) {
        return children.searchNext(toNode);
    }

    public void setAllowedActions(int actions) {
        this.allowedActions = actions;
    }

    public void setBackground(Color c) {
        background = c;
    }

    public void setBoundingBox(DDimension bounds) {
        this.width = bounds.width;
        this.height = bounds.height;
    }

    /** Sets the bounding box. */
    public void setBoundingBox(DDimension3 bounds) {
        this.width = bounds.width;
        this.height = bounds.height;
        this.depth = bounds.depth;
    }

    /** Sets the bounding box. */
    public void setBoundingBox(double newWidth, double newHeight) {
        this.width = newWidth;
        this.height = newHeight;
    }

    /** Sets the bounding box. */
    public void setBoundingBox(double newWidth, double newHeight, double newDepth) {
        this.width = newWidth;
        this.height = newHeight;
        this.depth = newDepth;
    }

    /** Adds the given node index to the children of this node. */
    public void setChild(int child) {
        children.includeElement(child);
    }

    public void setDepth(double newDepth) {
        depth = newDepth;
    }

    /** Set the node's font.
     * <code>null</code> means the default font is used. */
    public void setFont(Font f) {
        this.font = f;
    }

    public void setForeground(Color c) {
        foreground = c;
    }

    /** Writes the node's attributes to gml.
     * @param gml the GML object to write to */
    public void setGMLvalues(GMLObject gml) {
        setGMLvalues(gml, false);
    }

    /** Writes the node's attributes to gml.
     * @param gml the GML object to write to
     * @param label_only if <code>true</code>, only the flags, the position and the id are written */
    public void setGMLvalues(GMLObject gml, boolean label_only) {
        gml.setValue(STRINGS[24], 0, (dummyNode ? FLAG_TWO : 0) | (hidden ? FLAG_ONE : 0));
        if (!label_only) {
            if (labelPosition == IN) {
                gml.setValue(STRINGS[4], 2, STRINGS[13]);
            } else if (labelPosition == CENTER) {
                gml.setValue(STRINGS[4], 2, STRINGS[32]);
            } else {
                gml.setValue(STRINGS[4], 2, STRINGS[7]);
            }

            gml.setValue(STRINGS[0], 1, depth);
            gml.setValue(STRINGS[28], 1, height);
            gml.setValue(STRINGS[15], 1, width);
        }

        gml.setValue(STRINGS[29], 1, z);
        gml.setValue(STRINGS[2], 1, y);
        gml.setValue(STRINGS[30], 1, x);

        if (!label_only) {
            if (background != null) {
                gml.setValue(STRINGS[31], 0, background.getRGB());
            }
            if (this.foreground != null) {
                gml.setValue(STRINGS[17], 0, this.foreground.getRGB());
            }
            if (this.textColor != null) {
                gml.setValue(STRINGS[25], 0, this.textColor.getRGB());
            }
            gml.setValue(STRINGS[1], 2, getLabel());
            if (labelFontProperties != null && labelFontProperties.length > 0) {
                GMLObject fontStyle = new GMLObject(STRINGS[8], 3);
                gml.addObjectToEnd(fontStyle);
                for (int i : labelFontProperties) {
                    fontStyle.addObjectToEnd(new GMLObject(Integer.toString(i), 0));
                }
            }
        }
        gml.setValue(STRINGS[18], 0, id);   // int id
    }

    public void setHeight(double newHeight) {
        height = newHeight;
    }

    public void setHidden(boolean isHidden) {
        hidden = isHidden;
    }

    /** Sets the nodes horizontal margin (for when it is resized to fit the label). Default is 5. */
    public void setHMargin(int newMargin) {
        hMargin = newMargin;
    }

    /** Sets the ID of the node. ID could be used to identify the id of
     * a node after reorganization of the graph structure. */
    public void setID(int newID) {
        this.hasId = true;
        this.id = newID;
    }

    /** Set the node's label; line breaks split it into lines. */
    public void setLabel(CharSequence newLabel) {
        int numLines = 0, newLabelLength = newLabel.length();
        for (int i = 0; i < newLabelLength; i++) {
            if (newLabel.charAt(i) == '\n') {
                numLines++;
            }
        }
        if (newLabelLength > 0) {
            numLines++;
        }
        labelLines = new String[numLines];
        if (newLabelLength == 0) {
            return;
        }
        int line = 0, strStart = 0;
        for (int k = 0; k <= newLabelLength; k++) {
            if (k == newLabelLength || newLabel.charAt(k) == '\n') {
                int sln = k - strStart;
                char[] strChars = new char[sln];
                int l = 0;
                for (int m = strStart; m < k; m++) {
                    strChars[l++] = newLabel.charAt(m);
                }
                labelLines[line++] = new String(strChars, 0, l);
                strStart = k + 1;
            }
        }
        if (labelLines[numLines - 1] == null) {
            labelLines[numLines - 1] = "";
        }
    }

    public void setLabelFontProperties(int[] newLabelFontProperties) {
        this.labelFontProperties = newLabelFontProperties == null ? null : newLabelFontProperties.clone();
    }

    public void setLabelPosition(int newLabelPosition) {
        labelPosition = newLabelPosition;
    }

    public void setPosition(double newX, double newY) {
        this.x = newX;
        this.y = newY;
    }

    public void setPosition(double newX, double newY, double newZ) {
        this.x = newX;
        this.y = newY;
        this.z = newZ;
    }

    public void setPosition(DPoint newPosition2) {
        this.x = newPosition2.x;
        this.y = newPosition2.y;
    }

    public void setPosition(DPoint3 newPosition3) {
        this.x = newPosition3.x;
        this.y = newPosition3.y;
        this.z = newPosition3.z;
    }

    /** Sets a temporary visibility flag. */
    public void setTemporarilyHidden(boolean isHidden) {
        temporarilyHidden = isHidden;
    }

    /** Set the color of the node's label. */
    public void setTextColor(Color c) {
        textColor = c;
    }

    /** Sets the nodes vertical margin (for when it is resized to fit the label). Default is 5. */
    public void setVMargin(int newMargin) {
        vMargin = newMargin;
    }

    /** Sets the actual width of the node regardless of the length of a label. */
    public void setWidth(double newWidth) {
        width = newWidth;
    }

    public void setX(double newX) {
        this.x = newX;
    }

    public void setY(double newY) {
        this.y = newY;
    }

    public void setZ(double newZ) {
        this.z = newZ;
    }

    /** Sets the position to the position saved by {@link saveState saveState}, slid by the given offsets. */
    public void slide(Matrix44 toProjection, Matrix44 fromProjection, int x, int y) {
        if (this.savedPosition == null) {
            return;
        }
        DPoint3 slide = this.savedPosition.slide(fromProjection, x, y, toProjection);
        this.x = slide.x;
        this.y = slide.y;
        this.z = slide.z;
    }

    private DDimension measureLabel(Graphics g, Matrix44 projection) {
        double measuredWidth, measuredHeight;
        Font font = projection.scaledFont(getFont());
        FontMetrics fontmetrics = g.getFontMetrics(font);
        int font0flags = 0;
        if (labelLines.length > 0) {
            measuredHeight = 0;
            measuredWidth = 0;
            for (int i = 0; i < labelLines.length; i++) {
                if (labelFontProperties != null) {
                    int j = 0;
                    if (labelFontProperties.length > i) {
                        j = labelFontProperties[i];
                    }
                    if (j != font0flags) {
                        font0flags = j;
                        font = CoreUtils.deriveFontStyle(font, font0flags);
                        fontmetrics = g.getFontMetrics(font);
                    }
                }
                measuredHeight += fontmetrics.getHeight();
                measuredWidth = Math.max(measuredWidth, SwingUtils.stringWidth(labelLines[i], fontmetrics, g));
            }
        } else {
            measuredHeight = fontmetrics.getHeight();
            int ID = this.id;
            measuredWidth = SwingUtils.stringWidth(STRINGS[21] + ID, fontmetrics, g);
        }
        DDimension dimension = new DDimension(measuredWidth, measuredHeight);
        return dimension;

    }

    /** Specifies the node's internal index. */
    void setIndex(int index) {
        this.index = index;
    }

    public interface GlobalProperties {
        int getAllowedActions();

        boolean useAntialiasedText();

        boolean useDefaultLabel();
    }

    private static final String[] STRINGS;

    // The strings are stored in two encoded blocks, each decoded with its own key.
    static {
        String[] table = new String[34];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u000e';
        int offset = -1;
        int key = 119;
        boolean lastBlock = false;
        while (true) {
            offset++;
            String part = encoded.substring(offset, offset + partLength);
            table[count++] = decode(key, toChars(part));
            if ((offset += partLength) < length) {
                partLength = encoded.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "";
            length = "".length();
            partLength = '\u0006';
            offset = -1;
            key = 20;
            lastBlock = true;
        }
        STRINGS = table;
    }

    private static char[] toChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x68;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 122;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 104;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
