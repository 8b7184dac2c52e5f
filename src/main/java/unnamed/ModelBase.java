/*
 * Abstract base holding a model's animation, three size values and short arrays for vertex
 * coordinates, face indices, colors, textures, normals and alphas; subclasses supply index lookup
 * and entry reading.
 */
package unnamed;

public abstract class ModelBase {
	public Animation animation;

	public int width;

	public int height;

	public int depth;

	public short[] vertexX;

	public short[] vertexY;

	public short[] vertexZ;

	public short[] faceIndices;

	public short[] colors;

	public short[] textures;

	public short[] normals;

	public short[] alphas;

	public abstract int lookupIndex(int cacheId);

	public abstract int readEntries(int index, ModelPart[] parts, int length, Object[] extra) throws Exception;
}
