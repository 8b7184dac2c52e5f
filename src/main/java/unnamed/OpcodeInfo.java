package unnamed;

/** One bytecode instruction: its mnemonic, the form of its operands, and flags. */
final class OpcodeInfo {
   final String name;
   final int operandType;
   final int flags;

   OpcodeInfo(String name, int operandType, int flags) {
      this.name = name;
      this.operandType = operandType;
      this.flags = flags;
   }
}
