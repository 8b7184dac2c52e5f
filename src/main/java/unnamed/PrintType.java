package unnamed;

/** How a document is printed. */
public enum PrintType {
   PRINT_PS_FILE, PRINT_POSTSCRIPT, PRINT_RTF, PRINT_NATIVE, PRINT_JAVA
}
