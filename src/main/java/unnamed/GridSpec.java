/*
 * Immutable per-axis grid spacing and offset that can be read from XML, written back, drawn, and
 * used to snap points. The XML constructor clamps spacing to 2..gridMax and offsets to plus or
 * minus (gridMax - 1), the same ranges the grid dialog enforces. The four-int constructor stores
 * its values as given. Attribute names come from a table built in the static initializer. writeTo
 * uses the same entries as the reading constructor, so a written spec reads back identically.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GridSpec
{
	private final int offsetX;
	private final int offsetY;
	private final int spacingX;
	private final int spacingY;
	
	private static final String[] attributeNames;
	
	static {
		String[] packedParts = {"", ""};
		int[] firstLengths = {5, 5};
		int[] seeds = {99, 104};
		String[] decoded = new String[8];
		int count = 0;
		for(int part = 0; part < packedParts.length; ++part) {
			String packed = packedParts[part];
			int chunkLength = firstLengths[part];
			int pos = 0;
			// every chunk after the first is preceded by a char holding its length
			while(true) {
				decoded[count++] = decodeString(seeds[part], toKeyChars(packed.substring(pos, pos + chunkLength)));
				pos += chunkLength;
				if(pos >= packed.length()) {
					break;
				}
				chunkLength = packed.charAt(pos);
				++pos;
			}
		}
		attributeNames = decoded;
	}
	
	public GridSpec(Element element, int gridMax) throws XmlParseException
	{
		int offsetLimit = gridMax - 1;
		
		// Out-of-range values are clamped, not rejected: with gridMax 50, a stored offset of 80
		// becomes 49 and -80 becomes -49.
		int offsetX = XmlUtils.getInteger(element, attributeNames[7]);
		offsetX = Math.max(-offsetLimit, offsetX);
		offsetX = Math.min(offsetLimit, offsetX);
		this.offsetX = offsetX;
		
		int spacingX = XmlUtils.getInteger(element, attributeNames[4]);
		// The floor of 2 keeps spacing nonzero for the modulo operations in drawGrid and
		// snapPoint.
		spacingX = Math.max(2, spacingX);
		spacingX = Math.min(gridMax, spacingX);
		this.spacingX = spacingX;
		
		int offsetY = XmlUtils.getInteger(element, attributeNames[3]);
		offsetY = Math.max(-offsetLimit, offsetY);
		offsetY = Math.min(offsetLimit, offsetY);
		this.offsetY = offsetY;
		
		int spacingY = XmlUtils.getInteger(element, attributeNames[5]);
		spacingY = Math.max(2, spacingY);
		spacingY = Math.min(gridMax, spacingY);
		this.spacingY = spacingY;
	}
	
	/**
	 * Stores the values unchecked; the grid dialog validates them before calling. A spacing of
	 * zero would make drawGrid and snapPoint divide by zero.
	 */
	public GridSpec(int offsetX, int spacingX, int offsetY, int spacingY)
	{
		this.offsetX = offsetX;
		this.spacingX = spacingX;
		this.offsetY = offsetY;
		this.spacingY = spacingY;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof GridSpec)) {
			return false;
		}
		GridSpec other = (GridSpec)obj;
		return this.spacingX == other.spacingX
				&& this.spacingY == other.spacingY
				&& this.offsetX == other.offsetX
				&& this.offsetY == other.offsetY;
	}
	
	public int getOffsetX() {
		return this.offsetX;
	}
	
	public int getSpacingX() {
		return this.spacingX;
	}
	
	public int getOffsetY() {
		return this.offsetY;
	}
	
	public int getSpacingY() {
		return this.spacingY;
	}
	
	@Override
	public int hashCode()
	{
		// Combines exactly the four fields that equals compares, so equal specs always hash alike.
		return this.spacingX * 1317 + this.spacingY + this.offsetX * 25571 + this.offsetY * 1298303;
	}
	
	public void drawGrid(Graphics graphics, int w, int h) {
		// The double modulo keeps the start in 0..spacing-1 even for negative offsets. With offset
		// -3 and spacing 10: -3 % 10 = -3, +10 gives 7, % 10 gives 7, so lines fall at x = 7, 17,
		// 27 and so on.
		int startX = (this.offsetX % this.spacingX + this.spacingX) % this.spacingX;
		for(int x = startX; x < w; x += this.spacingX) {
			graphics.drawLine(x, 0, x, h);
		}
		int startY = (this.offsetY % this.spacingY + this.spacingY) % this.spacingY;
		for(int y = startY; y < h; y += this.spacingY) {
			graphics.drawLine(0, y, w, y);
		}
	}
	
	public void writeTo(Document document, Node parent)
	{
		// The write order and attribute entries mirror the XML constructor.
		XmlUtils.appendInt(document, parent, attributeNames[7], this.offsetX);
		XmlUtils.appendInt(document, parent, attributeNames[4], this.spacingX);
		XmlUtils.appendInt(document, parent, attributeNames[3], this.offsetY);
		XmlUtils.appendInt(document, parent, attributeNames[5], this.spacingY);
	}
	
	// Moves the point onto the nearest grid line in each direction.
	public void snapPoint(Point point, int canvasX, int canvasY)
	{
		int xHalfSpaceGap = this.getSpacingX() / 2;
		int yHalfSpaceGap = this.getSpacingY() / 2;
		
		// Grid lines sit at the offset plus the canvas origin, plus multiples of spacing.
		int xBase = this.getOffsetX() + canvasX;
		int yBase = this.getOffsetY() + canvasY;
		
		// Rounds to the nearest line, with ties going up. With spacing 10 and base 0: x 13 gives
		// (8 % 10) = 8 and an adjustment of 10 - 8 - 5 = -3, landing on 10. x 17 gives 2 and +3,
		// landing on 20. x 15 gives 0 and +5, also landing on 20.
		point.x += (this.getSpacingX() - (((point.x - xHalfSpaceGap - xBase) % this.getSpacingX()) + this.getSpacingX()) % this.getSpacingX() - xHalfSpaceGap);
		point.y += (this.getSpacingY() - (((point.y - yHalfSpaceGap - yBase) % this.getSpacingY()) + this.getSpacingY()) % this.getSpacingY() - yHalfSpaceGap);
	}
	
	/**
	 * Copies the chunk; a one-char chunk is also XORed with a fixed value.
	 */
	private static char[] toKeyChars(String s) {
		char[] cs = s.toCharArray();
		if(cs.length < 2) {
			cs[0] ^= 45;
		}
		return cs;
	}
	
	/**
	 * XORs each char with the seed combined with a 7-position cycling key, then interns the
	 * result.
	 */
	private static String decodeString(int seed, char[] data) {
		for(int i = 0, n = data.length; i < n; ++i) {
			data[i] ^= (seed ^ switch(i % 7) {
			default:
				yield 45;
			case 0:
				yield 63;
			case 1:
				yield 44;
			case 2:
				yield 125;
			case 3:
				yield 17;
			case 4:
				yield 102;
			case 5:
				yield 96;
			});
		}
		return new String(data).intern();
	}
}
