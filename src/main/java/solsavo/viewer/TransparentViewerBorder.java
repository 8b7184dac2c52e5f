/*
 * Border that turns itself off while the viewer root reports a transparent viewer, and shows
 * otherwise.
 */
package solsavo.viewer;

class TransparentViewerBorder extends OnOffBorder
{
    final ViewerRoot viewerRoot;


    TransparentViewerBorder(ViewerRoot viewerRoot) {
        this.viewerRoot = viewerRoot;
    }

    @Override
    public boolean isVisible() {
        return !viewerRoot.isViewerTransparent();
    }

}
