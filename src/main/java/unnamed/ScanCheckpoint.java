package unnamed;

/** A saved lexer position, to go back to after a failed lookahead. */
final class ScanCheckpoint {
   int currentChar;
   int lookahead;
   int currentCharCopy;
   int position;
   int previousPos;
   int currentPos;
   int lineNumber;
}
