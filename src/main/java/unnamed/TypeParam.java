/*
 * Immutable holder for a type parameter's name, value and suffix; TypeSignatures finds a type
 * variable's entry by name and writes the value in its place.
 */
package unnamed;

public class TypeParam implements Describable {
  private final String name;
  private final String value;
  private final String suffix;

  public TypeParam(String name, String value, String suffix) {
    this.name = name;
    this.value = value;
    this.suffix = suffix;
  }

  @Override
  public String describe() {
    // The suffix must be non-null; an empty one yields just the name, while name "T" with suffix
    // "x" yields "T x".
    return name + (suffix.isEmpty() ? "" : " " + suffix);
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return name + ":" + value;
  }
}
