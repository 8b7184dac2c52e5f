/*
 * Pairs the position just past a parsed angle-bracket list with its type parameters, which
 * parseTypeArguments leaves null when GenericSignatureParser returns nothing.
 */
package unnamed;

import java.util.List;

public class TypeParamsResult {
  private final int end;
  private final List<TypeParam> typeParams;

  public TypeParamsResult(int end, List<TypeParam> typeParams) {
    this.end = end;
    this.typeParams = typeParams;
  }

  public int getEnd() {
    return this.end;
  }

  public List<TypeParam> getTypeParams() {
    return this.typeParams;
  }
}
