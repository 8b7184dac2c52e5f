package unnamed;

/** A frame of a debugged program, as values see it. */
public interface Frame2 {
}
