package solsavo.viewer;

import java.awt.Point;

import javax.swing.JComponent;

import solsavo.viewer.jgrdi.Scope;

/**
 * Information needed to initialize a viewer, and to set-up the connection
 * between the viewer and its host.
 */
public interface ViewerInitData {
    /**
     * This identifies the content of the viewer. For sub-viewers, this is the
     * name, with the indexes added, if any.
     */
    public String getName();

    /**
     * Sets whether this viewer is indexable.
     * @param debugable
     */
    public void setIndexable(boolean debugable);

    /**
     * Indicates if this viewer is indexable. See "setIndexable" for more info.
     */
    public boolean isIndexable();

    /**
     * @return whether this viewer updates automatically.
     */
    public boolean getAutoUpdate();

    public void setAutoUpdate(boolean b);

    public Scope getScope();

    public String getExpression();

    /**
     * Used by <code>getPythonExpr()</code>. Indicates whether the expression
     * must be enclosed before a sub-expression is appended to it.
     * @return true if the expression must be enclosed.
     */
    public boolean getNeedParen();

    public void stateChanged();


    public void update();

    /**
     * Sets the main panel.
     * @param mainPanel the main panel.
     * @param borderMargin the margin around the main panel.
     */
    public void setMainPanel(JComponent mainPanel, int borderMargin);

    /**
     * Returns the main panel as given by setMainPanel.
     */
    public JComponent getMainPanel();
	
    /**
     * Sets the subviewer panel and where it is placed with respect to the main panel.
     * 
     * @param panel the subviewer panel
     * @param position the position relative to the main panel
     */
    public void setSubviewPanel(JComponent panel, SubviewerPosition position);

    public void setAnchor(Anchor anchor, boolean first);

    public void setPanels(
        JComponent  bottom, JComponent leftView, 
        JComponent rightView, int margin);
	
	/**
	 * Sets the position of the label.
	 */
    public void setLabelPos(Point dragPos, LabelHorzPosition horz, LabelVertPosition vert, Point indexPos, LabelHorzPosition horzIndices, LabelVertPosition vertIndices);

    /**
     * Sets the JComponent that holds the controls for the viewer.
	 * @param controls
     */
	public void setControls(JComponent controls);

}
