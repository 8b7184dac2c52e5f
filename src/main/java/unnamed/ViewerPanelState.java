/*
 * Holds the layout and panel state of one viewer and notifies PanelStateListener instances when it
 * changes. The constructor fixes the expression, name, scope, updater, viewer and session; the
 * panels, controls, label positions and anchor are set later through the ViewerInitData setters.
 * Setters that compare old and new values return early when nothing changed, so listeners hear
 * only real changes, while setAutoUpdate and setIndexable store without notifying. Panel, control
 * and label changes reach listeners as onPositionChanged with a false event, anchor changes as
 * onAnchorChanged, and stateChanged forwards as onStateChanged.
 */
package unnamed;

import java.awt.Point;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import solsavo.Viewer;
import solsavo.viewer.Anchor;
import solsavo.viewer.LabelHorzPosition;
import solsavo.viewer.LabelVertPosition;
import solsavo.viewer.SubviewerPosition;
import solsavo.viewer.ViewerInitData;
import solsavo.viewer.jgrdi.Scope;

public class ViewerPanelState implements ViewerInitData
{
	//---------------------------------------------------------------------------------- private fields & classes ---
	private final String expression;
	private final boolean needParen;
	private final String name;
	private final ViewerUpdater updater;
	private final Viewer viewer;
	private final Scope scope;
	private final boolean detachable;
	private final Session dataSource;

	private JComponent mainPanel;
	private JComponent secondaryPanel;
	private JComponent bottomPanel;
	private int mainPanelIndex;
	private JComponent controls;
	private JComponent subviewPanel;
	private SubviewerPosition subviewPosition;
	private Point point;
	/**
	 * Starts at TOP_LEFT, so calling setAnchor(TOP_LEFT, ...) on a fresh instance fires no event.
	 */
	private Anchor anchor = Anchor.TOP_LEFT;
	private LabelHorzPosition horzPosition;
	private LabelVertPosition vertPosition;
	/**
	 * Alternate label placement, returned by the position getters when isAlt is true.
	 */
	private Point altPoint;
	private LabelHorzPosition altHorzPosition;
	private LabelVertPosition altVertPosition;
	private boolean indexable;

	private boolean autoUpdate;

	private final ListenerList<PanelStateListener> listeners = new ListenerList<>();

	/**
	 * Shared event objects that are reused for each notification: onState carries true and
	 * offState carries false.
	 */
	private final BooleanEvent offState = new BooleanEvent(this, false);
	private final BooleanEvent onState = new BooleanEvent(this, true);


	//------------------------------------------------------------------------------------------------ constructor ---
	public ViewerPanelState(String expression, boolean needParen, String name, ViewerUpdater updater, Viewer viewer,
		Scope scope, boolean detachable, Session dataSource)
	{
		this.expression = expression;
		this.needParen = needParen;
		this.name = name;
		this.updater = updater;
		this.viewer = viewer;
		this.scope = scope;
		this.detachable = detachable;
		this.dataSource = dataSource;
	}


	//---------------------------------------------------------------------------------------- public accessors ---
	public void addListener(PanelStateListener listener)
	{
		listeners.addListener(listener);
	}

	public Anchor getAnchor()
	{
		return this.anchor;
	}

	@Override
	public boolean getAutoUpdate()
	{
		return this.autoUpdate;
	}

	public JComponent getBottomPanel()
	{
		return this.bottomPanel;
	}

	public JComponent getControls()
	{
		// Refreshes the look and feel of the whole controls tree on each read before handing it
		// out; a null controls value skips the refresh.
		if (controls != null)
			SwingUtilities.updateComponentTreeUI(controls);

		return this.controls;
	}

	public Session getDataSource()
	{
		return this.dataSource;
	}

	@Override
	public String getExpression()
	{
		return this.expression;
	}

	public LabelHorzPosition getHorzPosition(boolean isAlt)
	{
		return isAlt ? altHorzPosition : horzPosition;
	}

	public Point getPoint(boolean isAlt)
	{
		return isAlt ? altPoint : point;
	}

	public LabelVertPosition getVertPosition(boolean isAlt)
	{
		return isAlt ? altVertPosition : vertPosition;
	}

	public int getPanelIndex()
	{
		return mainPanelIndex;
	}

	@Override
	public JComponent getMainPanel()
	{
		return this.mainPanel;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public boolean getNeedParen()
	{
		return this.needParen;
	}

	public JComponent getSecondaryPanel()
	{
		return this.secondaryPanel;
	}

	@Override
	public Scope getScope()
	{
		return this.scope;
	}

	public JComponent getSubviewPanel()
	{
		return this.subviewPanel;
	}

	public SubviewerPosition getSubviewPosition()
	{
		return this.subviewPosition;
	}

	@Override
	public boolean isIndexable()
	{
		return this.indexable;
	}

	public boolean isDetachable()
	{
		return detachable;
	}

	public void removeListener(PanelStateListener listener)
	{
		listeners.removeListener(listener);
	}

	@Override
	public void setAnchor(Anchor anchor, boolean ignorePosition)
	{
		// Compared by identity, so passing the current anchor does nothing, even when
		// ignorePosition differs from the previous call.
		if (this.anchor == anchor)
			return;
		this.anchor = anchor;
		fireAnchorChanged(ignorePosition);
	}

	@Override
	public void setAutoUpdate(boolean autoUpdate)
	{
		// Stored without comparing or notifying listeners; setIndexable behaves the same way.
		this.autoUpdate = autoUpdate;
	}

	@Override
	public void setControls(JComponent controls)
	{
		if (this.controls == controls)
			return;
		this.controls = controls;
		fireStateChanged();
	}

	@Override
	public void setIndexable(boolean indexable)
	{
		this.indexable = indexable;
	}

	@Override
	public void setLabelPos(Point point, LabelHorzPosition horzPosition, LabelVertPosition vertPosition, Point altPoint,
		LabelHorzPosition altHorzPosition, LabelVertPosition altVertPosition)
	{
		// Points are compared with equals and the enums by identity; the call is ignored only when
		// all six values match.
		if (Objects.equals(this.point, point) && horzPosition == this.horzPosition
			&& vertPosition == this.vertPosition && Objects.equals(this.altPoint, altPoint)
			&& altHorzPosition == this.altHorzPosition && altVertPosition == this.altVertPosition)
		{
			return;
		}
		this.point = point;
		this.horzPosition = horzPosition;
		this.vertPosition = vertPosition;
		this.altPoint = altPoint;
		this.altHorzPosition = altHorzPosition;
		this.altVertPosition = altVertPosition;
		fireStateChanged();
	}

	@Override
	public void setMainPanel(JComponent mainPanel, int panelIndex)
	{
		// Only the component identity is checked, so a new panelIndex with the same mainPanel is
		// dropped.
		if (this.mainPanel == mainPanel)
			return;
		this.mainPanel = mainPanel;
		this.mainPanelIndex = panelIndex;
		fireStateChanged();
	}

	@Override
	public void setPanels(JComponent firstPanel, JComponent secondPanel,
					   JComponent thirdPanel, int panelIndex) {
		// panelIndex is not compared, so an index change with the same three panels is ignored;
		// otherwise all four fields update together and one event fires.
		if (this.mainPanel == firstPanel && this.secondaryPanel == secondPanel
											   && this.bottomPanel == thirdPanel) {
			return;
		}
		this.mainPanel = firstPanel;
		this.secondaryPanel = secondPanel;
		this.bottomPanel = thirdPanel;
		this.mainPanelIndex = panelIndex;
		fireStateChanged();
	}

	@Override
	public void setSubviewPanel(JComponent panel, SubviewerPosition position)
	{
		// Only the panel is compared, so a new position with the same panel is discarded.
		if (subviewPanel == panel)
			return;
		this.subviewPanel = panel;
		this.subviewPosition = position;
		fireStateChanged();
	}

	/** Receives notification from the client when its state changes. */
	@Override
	public void stateChanged()
	{
		// Forwards the client's notification as onStateChanged with the false event, unlike the
		// setters, which use onPositionChanged.
		for (PanelStateListener ear : listeners.getListeners())
			ear.onStateChanged(offState);
	}

	@Override
	public void update()
	{
		Viewer v = this.viewer;
		ViewerUpdater u = this.updater;
		// Without both a viewer and an updater there is nothing to update, so the call returns
		// quietly.
		if (v == null || u == null)
			return;
		u.update(v, 0);
	}


	//----------------------------------------------------------------------------------------- private methods ---
	private void fireAnchorChanged(boolean ignorePosition)
	{
		for (PanelStateListener ear : listeners.getListeners())
			ear.onAnchorChanged(ignorePosition ? onState : offState);
	}

	private void fireStateChanged()
	{
		// Despite the method's name, every listener receives onPositionChanged with the false
		// event.
		for (PanelStateListener ear : listeners.getListeners())
			ear.onPositionChanged(offState);
	}

	public int getDataSourceValue () {
		// Reads through to the session on each call; nothing is cached here.
		return dataSource.getValue();
	}
}
