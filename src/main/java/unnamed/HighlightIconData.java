/*
 * Supplies the colours and text an icon draws with: the border paint always comes from
 * PaintFactory for Colors.HL_RED, the background and outlined border paints are null, and the key
 * and text are the two entries of strings, filled when the class loads.
 */
package unnamed;

import java.awt.Paint;

import solsavo.Colors;
import solsavo.GIconData;

class HighlightIconData implements GIconData
{
	final FileOptionsDialog owner;
	
	HighlightIconData(FileOptionsDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Returns null for any width, height and style.
	 */
	public Paint getBackgroundPaint(int width, int height, int style)
	{
		return null;
	}
  
	public Paint getBorderPaint(int width, int height, int style)
	{
		return PaintFactory.getInstance().getPaint(Colors.HL_RED);
	}
  
	/**
	 * Key and text are the two entries of strings, at fixed indexes 0 and 1.
	 */
	public String getKey()
	{
		return strings[0];
	}
  
	public Paint getOutlinedBorderPaint(int width, int height, int style)
	{
		return null;
	}
  
	public String getText()
	{
		return strings[1];
	}
	
	   private static final String[] strings;
	   /**
	    * Only a one-char input is changed, by XORing its first char with 118.
	    */
	   private static char[] decodeChars(String source)
	   {
	   	char[] out = source.toCharArray();
	   	if(out.length < 2)
	   		out[0] ^= 118;//v
	   	return out;
	   }

	   /**
	    * Each char is XORed with seed, then with a key chosen by i % 7.
	    */
	   private static String decodeString(int seed, char[] data)
	   {
	   	int length = data.length;
	   	for(int i = 0; i < length; i ++)
	   	{
	   		char c = (char)(data[i] ^ seed);
	   		switch(i % 7)
	   		{
	   			case 0: c ^= 51; break;//3
	   			case 1: c ^= 73; break;//I
	   			case 2: c ^= 103; break;//g
	   			case 3: c ^= 59; break;//;
	   			case 4: c ^= 94; break;//^
	   			case 5: c ^= 109; break;//m
	   			case 6: c ^= 118; break;//v
	   		}
	   		data[i] = c;
	   	}
	   	return new String(data).intern();
	   }

	   /**
	    * Decodes chunks with seed 30, the first 14 chars long and each later one sized by the char
	    * before it, into the 2-slot array.
	    */
	   static
	   {
	   	int chunkIndex = 0;
	   	String source = "";
	   	int sourceLength = source.length();
	   	int sourcePosition = -1;
	   	char chunkLength = 14;
	   	String[] result = new String[2];
	   	while(true)
	   	{
	   		sourcePosition ++;
	   		String sourceChunk = source.substring(sourcePosition, sourcePosition + chunkLength);
	   		int seed = 30;
	   		String chunk = decodeString(seed, decodeChars(sourceChunk));
	   		result[chunkIndex++] = chunk;
	   		sourcePosition += chunkLength;
	   		if(sourcePosition >= sourceLength)
	   			break;
	   		chunkLength = source.charAt(sourcePosition);
	   	}
	   	strings = result;
	   }
}
