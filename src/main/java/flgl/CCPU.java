/*
 * Copies the selected nodes of a Layout to the system clipboard, along with the edges whose two
 * ends are both selected, and pastes them back as new, shifted copies. In both directions each old
 * node is mapped to its copy by storing the copy in the old node's data field. copyEdge then reads
 * that field to reattach the edge ends. STRINGS holds the dialog texts and the flavor name, and
 * the static initializer fills it before any dialog or flavor is used.
 */
package flgl;

import flgl.graph.Edge;
import flgl.graph.Node;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class CCPU {
  /**
   * Clipboard flavor for ClipboardData, built from the first entry of STRINGS.
   */
  static final DataFlavor flavor;
  private final Layout layout;
  private static final String[] STRINGS;

  // Decodes the obfuscated string table; the flavor depends on its first entry.
  static {
    String[] decoded = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\b';
    int pos = -1;
    outer:
    while (true) {
      int key = 80;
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
            flavor = new DataFlavor(ClipboardData.class, STRINGS[0]);
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '+';
            pos = -1;
            break;
        }
        key = 21;
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }


  public CCPU(Layout layout) {
    this.layout = layout;
  }

  /**
   * Side effect: overwrites the data field of every selected node with that node's copy.
   */
  public void copySelected() {
    Node[] nodes = layout.getSelectedNodes();

    Node[] newNodes = new Node[nodes.length];
    for (int i = 0; i < nodes.length; ++i) {
      Node n = nodes[i].copyNode();
      nodes[i].data = n;
      newNodes[i] = n;
    }

    // Counts first so that newEdges can be sized exactly. The second pass must use the same test,
    // or the array would come out too short or padded with nulls.
    int edgeCount = 0;
    Iterator iter = layout.getGraph().getEdges();
    while (iter.hasNext()) {
      Edge edge = (Edge) iter.next();
      if (layout.isSelected(edge.getTail()) && layout.isSelected(edge.getHead()))
        ++edgeCount;
    }

    Edge[] newEdges = new Edge[edgeCount];
    int newEdgeIndex = 0;
    iter = layout.getGraph().getEdges();
    while (iter.hasNext()) {
      Edge edge = (Edge) iter.next();
      if (layout.isSelected(edge.getTail()) && layout.isSelected(edge.getHead())) {
        // Ends are resolved through data, so the copied edge joins the copied nodes, not the nodes
        // in the layout.
        Edge newE = edge.copyEdge((Node) edge.getTail().data, (Node) edge.getHead().data);
        newEdges[newEdgeIndex++] = newE;
      }
    }

    ClipboardData data = new ClipboardData();
    data.nodes = newNodes;
    data.edges = newEdges;

    ClipboardTransferable trans = new ClipboardTransferable(data);
    try {
      // The transferable also acts as its own clipboard owner.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(trans, trans);
    } catch (IllegalStateException ex) {
      // If the clipboard is unavailable, the copy is dropped and an error dialog is shown.
      JOptionPane.showMessageDialog(null, STRINGS[2],
          STRINGS[1], JOptionPane.ERROR_MESSAGE);
    }
  }

  public boolean paste() {
    // Clears the selection first so that only the pasted items end up selected.
    layout.unselectItems();

    Transferable clipData = null;
    try {
      clipData = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
    } catch (IllegalStateException ex) {
      // After this error the method goes on. clipData stays null, so o stays null and the
      // instanceof check below returns false.
      JOptionPane.showMessageDialog(null, STRINGS[3],
          STRINGS[4], JOptionPane.ERROR_MESSAGE);
    }

    Object o = null;
    try {
      if (clipData != null)
        o = clipData.getTransferData(flavor);
    } catch (IOException ex) {
      return false;
    } catch (UnsupportedFlavorException ex) {
      return false;
    }

    // Covers both a null result and clipboard contents of some other type.
    if (!(o instanceof ClipboardData))
      return false;

    ClipboardData data = (ClipboardData) o;
    if (data.nodes == null || data.nodes.length == 0)
      return false;

    // The offset is 10 divided by the layout scale, so a scale of 2 moves each copy 5 units right
    // and 5 units down.
    double moveBy = 10.0 / layout.getScale(null);

    for (int i = 0; i < data.nodes.length; ++i) {
      // Copies the clipboard nodes again, so the same clipboard contents can be pasted several
      // times, each time as new objects.
      Node n = data.nodes[i].copyNode();
      data.nodes[i].data = n;
      n.move(moveBy, moveBy);
      layout.addNode(n);
      layout.setNodeSelected(n, true);

      data.nodes[i].data = n;
    }

    if (data.edges == null || data.edges.length == 0)
      return true;

    // Clipboard edges point at clipboard nodes, whose data fields now hold the pasted copies.
    for (int i = 0; i < data.edges.length; ++i) {
      Edge oldE = data.edges[i];
      Edge newE = oldE.copyEdge((Node) oldE.getTail().data, (Node) oldE.getHead().data);

      // Edges move by the same offset as their nodes.
      newE.move(moveBy, moveBy);
      layout.addEdge(newE);
    }

    return true;
  }

  /**
   * Changes only a one-character string. Longer strings come back as plain char arrays.
   */
  private static char[] unpack(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x76;
    }
    return chars;
  }

  /**
   * XORs each char with the key combined with a mask that repeats every 7 positions, then interns
   * the resulting string.
   */
  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 100;
          break;
        case 1:
          mask = 125;
          break;
        case 2:
          mask = 69;
          break;
        case 3:
          mask = 34;
          break;
        case 4:
          mask = 105;
          break;
        case 5:
          mask = 47;
          break;
        default:
          mask = 118;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
