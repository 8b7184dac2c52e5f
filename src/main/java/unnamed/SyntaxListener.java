package unnamed;

/** Told the structure an XML parser finds: sections, entries, declarations, spans and pairs, by source offsets. */
public interface SyntaxListener {
   void onPair(int start, int end);

   void onOperator(int start, int end);

   void onOpenParen(int start, int end);

   void onIndex(int offset);

   void onEnd(int offset);

   void onEntry(int start, int typeStart, int typeEnd, int end);

   void onSection(int start, int end, boolean terminated);

   void onSpan(int start, int end);

   void onDeclare(int start, int end);
}
