/*
 * Turns mouse drags and moves over the matrix canvas into row indices of the viewer's values
 * array. The pointer coordinate is taken along the layout axis (Y when verticalLayout is set,
 * otherwise X), offset by originX, divided by cellSize and added to scrollPosition. Dragging grows
 * a highlight range anchored at lastHighlightStart, and scrolls the viewer when the pointer leaves
 * the canvas. Moving updates pickIndex and writes that row's details into the info and value
 * labels. Both handlers read and write the viewer's shared fields through canvas.viewer.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Updates the highlighted range while dragging over the canvas and the info labels while moving over it.
 *
 */
class CellMouseMotionListener implements MouseMotionListener {
    final MatrixViewerFrame viewer;
    final MatrixCanvas canvas;

    /**
     * Create the mouse dragged and moved listener for the canvas.
     *
     * @param canvas the canvas to be dragged/moved
     * @param viewer the viewer containing the canvas
     */
    CellMouseMotionListener(MatrixCanvas canvas, MatrixViewerFrame viewer) {
        this.canvas = canvas;
        this.viewer = viewer;
    }
    
    
    /**
     * Separator placed before each selected sample's label in the info text; it is decoded once,
     * when the class loads.
     */
    private static final String infoPrefix = decodeString(94, decodeChars(""));

    @Override
    public void mouseDragged(MouseEvent event) {
        // The row arithmetic below divides by cellSize, which would throw ArithmeticException for
        // zero, so a zero cell size ignores the event.
        if (canvas.cellSize == 0) {
            return;
        }
        int samplePos = event.getX();
        if (canvas.viewer.verticalLayout) {
            samplePos = event.getY();
        }
        // Example: with originX 10, cellSize 4 and scrollPosition 20, a pointer at 30 gives row 20
        // + (30 - 10) / 4 = 25.
        int y = canvas.viewer.scrollPosition + (samplePos - canvas.originX) / canvas.cellSize;

        // Left of the first visible row, only a negative coordinate (pointer past the canvas edge)
        // scrolls back. It moves one row per cellSize past the edge plus one, clamped at row 0.
        // Example: scrollPosition 20, cellSize 4, pointer at -6 gives 20 + (-1) - 1 = 18. Any
        // other position is pinned to the first visible row.
        if (y < canvas.viewer.scrollPosition) {
            if (samplePos < 0) {
                y = canvas.viewer.scrollPosition + samplePos / canvas.cellSize - 1;
                if (y < 0) {
                    y = 0;
                }
                canvas.viewer.scrollPosition = y;
            }
            else {
                y = canvas.viewer.scrollPosition;
            }
        }

        // Past the last visible row, a pointer beyond the canvas extent advances one row per
        // cellSize past the edge, clamped to the last row of values. scrollPosition is then set so
        // that this row is the last visible one, never below 0. Example: scroll 0, visibleRows 10,
        // extent 100, cellSize 4, pointer at 108 gives row 12 and scroll 3.
        if (y > canvas.viewer.scrollPosition + canvas.viewer.visibleRows - 1) {
            int extent = canvas.viewer.verticalLayout ? canvas.getHeight() : canvas.getWidth();
            if (samplePos > extent) {
                y = canvas.viewer.scrollPosition + canvas.viewer.visibleRows + (samplePos - extent) / canvas.cellSize;
                if (y > canvas.viewer.values.length - 1) {
                    y = canvas.viewer.values.length - 1;
                }
                canvas.viewer.scrollPosition = y - (canvas.viewer.visibleRows - 1);
                if (canvas.viewer.scrollPosition < 0) {
                    canvas.viewer.scrollPosition = 0;
                }
            }
            // With or without scrolling, the row is pinned to the last row of the current scroll
            // window.
            y = canvas.viewer.scrollPosition + canvas.viewer.visibleRows - 1;
        }

        // -1 means no anchor is set, so the first drag event fixes the anchor and highlights a
        // single row.
        if (canvas.viewer.lastHighlightStart == -1) {
            canvas.viewer.lastHighlightStart = y;
            canvas.viewer.highlightStart = y;
            canvas.viewer.highlightEnd = y;
        }
        else {
            final int previousHighlightStart = canvas.viewer.highlightStart;
            final int previousHighlightEnd = canvas.viewer.highlightEnd;
            // The range always runs from the smaller to the larger of anchor and current row,
            // which keeps highlightStart <= highlightEnd.
            if (y < canvas.viewer.lastHighlightStart) {
                canvas.viewer.highlightStart = y;
                canvas.viewer.highlightEnd = canvas.viewer.lastHighlightStart;
            }
            else {
                canvas.viewer.highlightEnd = y;
                canvas.viewer.highlightStart = canvas.viewer.lastHighlightStart;
            }
            // If the range is unchanged, the selection update and repaint are skipped.
            if (previousHighlightStart == canvas.viewer.highlightStart && previousHighlightEnd == canvas.viewer.highlightEnd) {
                return;
            }
        }

        canvas.viewer.highlightSelection();
        canvas.repaint();
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        if (canvas.cellSize == 0) {
            return;
        }

        int samplePos = event.getX();
        if (canvas.viewer.verticalLayout) {
            samplePos = event.getY();
        }

        // Positions before originX are ignored rather than mapped to a row.
        if (samplePos < canvas.originX) {
            return;
        }
        int y = canvas.viewer.scrollPosition + (samplePos - canvas.originX) / canvas.cellSize;
        // Only the bottom is clamped: positions past the last visible cell report the last visible
        // row.
        if (y > canvas.viewer.scrollPosition + canvas.viewer.visibleRows - 1) {
            y = canvas.viewer.scrollPosition + canvas.viewer.visibleRows - 1;
        }
        // pickIndex holds the last reported row, so the labels are rebuilt only when the row under
        // the pointer changes.
        if (y == canvas.viewer.pickIndex) {
            return;
        }
        canvas.viewer.pickIndex = y;

        // The text holds the title, the 1-based row position and the 1-based row:column numbers
        // stored for that row. After that, it adds each selected sample's label and formatted
        // value.
        StringBuilder stringBuilder = new StringBuilder(canvas.viewer.title);
        stringBuilder.append(" ").append(y + 1);
        stringBuilder.append(" ").append(canvas.viewer.data.rowNumbers[y] + 1);
        stringBuilder.append(":").append(canvas.viewer.data.columnNumbers[y] + 1);
        
        for (int i = 0; i < canvas.viewer.sampleList.size(); i++) {
            if (canvas.viewer.selected[i]) {
                stringBuilder.append(infoPrefix);
                stringBuilder.append(canvas.viewer.sampleList.get(i).getLabel());
                stringBuilder.append(" ").append(MatrixViewerFrame.scoreFormat.format(canvas.viewer.values[y][i]));
                // A scale is appended only when more than one sample is selected and that scale
                // differs from 1.0.
                if (canvas.viewer.selectedCount > 1) {
                    double tmpScale = canvas.viewer.sampleList.get(i).getScale();
                    if (tmpScale != 1.0) {
                        stringBuilder.append("").append(tmpScale);
                    }
                }
            }
        }

        String info = stringBuilder.toString();
        canvas.viewer.infoLabel.setText(info);
        canvas.viewer.valueLabel.setText(info + " ");
    }
    
    /**
     * Copies the string's chars for decodeString. An array shorter than two chars first has its
     * first char XORed with 125.
     */
    private static char[] decodeChars(final String arg0) {
        final char[] array___ = arg0.toCharArray();
        if (array___.length < 2) {
           array___[0] ^= 125;
        }
        return array___;
    }

    
	 /**
	  * Decodes in place: each char is XORed with rand XOR a key chosen by its position modulo 7,
	  * and the interned string is returned. Example: position 8 uses the position-1 key, 0x1F.
	  */
	 private static String decodeString(final int rand, final char[] charArray) {
		        int k;
          int masker;
          final char[] array = charArray;
          final int n = array.length;
          int n2 = 0;
          k = rand;
          while (n > n2) {
              switch (n2 % 7) {
                  case 0: {
                      masker = 0x14;
                      break;
                  }
                  case 1: {
                      masker = 0x1F;
                      break;
                  }
                  case 2: {
                      masker = 0x2B;
                      break;
                  }
                  case 3: {
                      masker = 0x4A;
                      break;
                  }
                  case 4: {
                      masker = 115;
                      break;
                  }
                  case 5: {
                      masker = 126;
                      break;
                  }
                  default: {
                      masker = 125;
                      break;
                  }
              }
              array[n2] ^= (char)(masker ^ k);
              ++n2;
          }
          return new String(array).intern();
	 }

}
