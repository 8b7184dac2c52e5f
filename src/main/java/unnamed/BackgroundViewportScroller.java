/*
 * A viewport scroller that takes its background color from the host's panel on every call instead
 * of storing its own.
 */
package unnamed;

import flgl.ViewportScroller;

import java.awt.Color;

class BackgroundViewportScroller extends ViewportScroller {

    final PanelHost host;

    BackgroundViewportScroller(PanelHost host, int w, int h, boolean vertical) {
        super(w, h, vertical);
        this.host = host;
    }

    @Override
    public Color getBackground() {
        return host.panel.getBackground();
    }
}
