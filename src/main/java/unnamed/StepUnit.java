package unnamed;

/** What a step of the debugger goes over. */
public enum StepUnit {
   LINE, INSTRUCTION
}
