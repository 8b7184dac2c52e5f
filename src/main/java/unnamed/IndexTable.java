package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A matrix of values read from a text: a row for each line that holds numbers, a column for each number. Each row
 * knows where it stands in the text (lines and offsets) and its place in the table of the text.
 */
public class IndexTable {
   public final double[][] values;
   public final int[] startIndex;
   public final int[] endIndex;
   public final int[] startOffset;
   public final int[] endOffset;
   public final int[] rangeStart;
   public final int[] rangeEnd;
   public final int[] rowNumbers;
   public final int[] columnNumbers;

   private IndexTable(List<double[]> rows, List<Integer> lines, List<Integer> lengths) {
      int n = rows.size();
      values = rows.toArray(new double[0][]);
      startIndex = new int[n];
      endIndex = new int[n];
      startOffset = new int[n];
      endOffset = new int[n];
      rangeStart = new int[n];
      rangeEnd = new int[n];
      rowNumbers = new int[n];
      columnNumbers = new int[n];
      for (int i = 0; i < n; i++) {
         startIndex[i] = endIndex[i] = rangeStart[i] = rangeEnd[i] = rowNumbers[i] = lines.get(i);
         endOffset[i] = lengths.get(i);
      }
   }

   /** The table of the text's numeric lines (numbers separated by blanks, commas or semicolons); null when none. */
   public static IndexTable parse(String text) {
      List<double[]> rows = new ArrayList<>();
      List<Integer> lines = new ArrayList<>();
      List<Integer> lengths = new ArrayList<>();
      int width = 0;
      String[] textLines = text.split("\n", -1);
      for (int line = 0; line < textLines.length; line++) {
         String[] cells = textLines[line].trim().split("[\\s,;]+");
         try {
            double[] row = new double[cells.length];
            for (int i = 0; i < cells.length; i++) {
               row[i] = Double.parseDouble(cells[i]);
            }
            rows.add(row);
            lines.add(line);
            lengths.add(textLines[line].length());
            width = Math.max(width, row.length);
         } catch (NumberFormatException e) {
            // a line without numbers is not a row
         }
      }
      for (int i = 0; i < rows.size(); i++) {
         rows.set(i, java.util.Arrays.copyOf(rows.get(i), width));
      }
      return rows.isEmpty() ? null : new IndexTable(rows, lines, lengths);
   }

   /** The columns, named by number, weighed alike. */
   public List<Sample> samples() {
      List<Sample> samples = new ArrayList<>();
      for (int i = 0; i < values[0].length; i++) {
         samples.add(new Sample("Column " + (i + 1), 1.0));
      }
      return samples;
   }
}
