package unnamed;

/** The kind of a release, in the order releases come out. */
public enum ReleaseType {
   ALPHA,
   BETA,
   RC,
   FINAL
}
