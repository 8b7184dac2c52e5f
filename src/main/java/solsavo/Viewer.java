package solsavo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import solsavo.viewer.ViewerInfo;
import solsavo.viewer.ViewerInitData;

/** A viewer of a value: built in its host (from a saved element, or fresh), saved as XML, described, destroyed. */
public interface Viewer {
   /** Builds the viewer in the host; the element holds its saved state, or is null. */
   void build(ViewerInitData initData, Element element);

   /** Writes the viewer's state into the element; false when there is nothing to write. */
   boolean toXML(Document doc, Element element);

   void destroy();

   /** Fills in the viewer's descriptions. */
   default void getInfo(ViewerInfo info) {
   }
}
