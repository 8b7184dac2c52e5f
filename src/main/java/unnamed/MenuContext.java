package unnamed;

/** The window a copy of the debugger's actions works in; its actions carry it. */
public class MenuContext {
}
