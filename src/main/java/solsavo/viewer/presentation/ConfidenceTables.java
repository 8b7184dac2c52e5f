package solsavo.viewer.presentation;

class ConfidenceTables
{
	public static TestAndIndex [] noneRules;
	public static TestAndIndex [] primaryRules;
	public static TestAndIndex [] secondaryRules;
	public static TestAndIndex [] tertiaryRules;
	public static TestAndIndex [] eqRulesA;
	public static TestAndIndex [] eqRulesB;
	public static TestAndIndex [] maxRules;

	public static TestAndIndex [] extendedRules;

	public static TestAndIndex [] finalRules;

	public static double [] highWeights;

	public static double [] lowWeights;

	public static String label;

    private static final int mask [] = { 102, 110, 80, 123, 12, 89, 120 };

	static
	{
      String [] strings = new String [39];
      int count = 0;

        // Each encoded table is a sequence of chunks; the character after a
        // chunk gives the length of the next one.
        String encoded = "";
        int length = encoded.length ();
        char chunkLength = '\u0007';
        int pos = -1;

        while (true)
        {
            String chunk = encoded.substring (++pos, pos + chunkLength);
            strings[count++] = decodeString (124, prepareChars (chunk));
            pos += chunkLength;
            if (pos >= length)
                break;
            chunkLength = encoded.charAt (pos);
        }

        encoded = "";
        length = encoded.length ();
        chunkLength = '\u0003';
        pos = -1;

        while (true)
        {
            String chunk = encoded.substring (++pos, pos + chunkLength);
            strings[count++] = decodeString (44, prepareChars (chunk));
            pos += chunkLength;
            if (pos >= length)
                break;
            chunkLength = encoded.charAt (pos);
        }

        label = strings [37];

        noneRules = new TestAndIndex [] {new TestAndIndex ((String) null, 0), new TestAndIndex (strings [13], 1),
                                         new TestAndIndex (strings [31], 2), new TestAndIndex (strings [26], 3),
                                         new TestAndIndex (strings [35], 4)};

        primaryRules = new TestAndIndex [] {new TestAndIndex (strings [24], 5), new TestAndIndex (strings [20], 6),
                                            new TestAndIndex (strings [34], 7), new TestAndIndex (strings [0], 8),
                                            new TestAndIndex (strings [27], 9), new TestAndIndex (strings [2], 10),
                                            new TestAndIndex (strings [18], 28), new TestAndIndex (strings [7], 28),
                                            new TestAndIndex (strings [3], 28), new TestAndIndex (strings [29], 28),
                                            new TestAndIndex (strings [8], 28), new TestAndIndex (strings [1], 28)};

        secondaryRules = new TestAndIndex [] {new TestAndIndex (strings [28], 11), new TestAndIndex (strings [38], 12),
                                              new TestAndIndex (strings [19], 13)};

        tertiaryRules = new TestAndIndex [] {new TestAndIndex (strings [22], 14)};

        eqRulesA = new TestAndIndex [] {new TestAndIndex (strings [14], 15), new TestAndIndex ("", TestType.EQ, 16),
                                        new TestAndIndex (strings [15], 28), new TestAndIndex (strings [30], 28)};

        eqRulesB = new TestAndIndex [] {new TestAndIndex (strings [6], 17), new TestAndIndex ("", TestType.EQ, 18),
                                        new TestAndIndex (strings [15], 28), new TestAndIndex (strings [30], 28)};

        maxRules = new TestAndIndex [] {new TestAndIndex (strings [5], Integer.MAX_VALUE)};

        extendedRules = new TestAndIndex [] {new TestAndIndex (strings [12], 19), new TestAndIndex (strings [25], 20),
                                             new TestAndIndex (strings [17], 21), new TestAndIndex (strings [36], 22),
                                             new TestAndIndex (strings [11], 23), new TestAndIndex (strings [15], 28),
                                             new TestAndIndex (strings [10], 28), new TestAndIndex (strings [9], 28),
                                             new TestAndIndex (strings [23], 28), new TestAndIndex (strings [4], 28),
                                             new TestAndIndex (strings [30], 28)};

        finalRules = new TestAndIndex [] {new TestAndIndex (strings [21], 24), new TestAndIndex (strings [33], 25),
                                          new TestAndIndex (strings [16], 26), new TestAndIndex (strings [32], 27),
                                          new TestAndIndex (strings [15], 28), new TestAndIndex (strings [30], 28)};

        highWeights = new double [100];
        highWeights[0] = 0.10000000000000001D;
        highWeights[1] = 0.5D;
        highWeights[2] = 0.5D;
        highWeights[3] = 0.5D;
        highWeights[4] = 0.5D;
        highWeights[5] = 0.5D;
        lowWeights = new double [100];
        lowWeights[0] = 0.25D;
        lowWeights[1] = 0.25D;
        lowWeights[2] = 0.25D;
        lowWeights[3] = 0.20000000000000001D;
        lowWeights[4] = 0.20000000000000001D;
        lowWeights[5] = 0.5D;
        lowWeights[6] = 0.5D;
        lowWeights[7] = 0.5D;
        lowWeights[8] = 0.5D;
        lowWeights[9] = 0.5D;
        lowWeights[10] = 0.5D;
        lowWeights[11] = 0.5D;
        lowWeights[12] = 0.5D;
        lowWeights[13] = 0.5D;
        lowWeights[14] = 0.5D;
        lowWeights[15] = 0.5D;
        lowWeights[16] = 0.5D;
        lowWeights[17] = 0.5D;
        lowWeights[18] = 0.5D;
        lowWeights[19] = 0.5D;
        lowWeights[20] = 0.5D;
        lowWeights[21] = 0.5D;
        lowWeights[22] = 0.5D;
        lowWeights[23] = 0.5D;
        lowWeights[24] = 0.5D;
        lowWeights[25] = 0.5D;
        lowWeights[26] = 0.5D;
        lowWeights[27] = 0.5D;
        lowWeights[28] = -1000D;
    }

	private static String decodeString (int key, char [] chars)
	{
        int length = chars.length;
        for (int index = 0; index < length; index++)
            chars[index] ^= key ^ mask [index % 7];
        
        return (new String (chars)).intern ();
    }

	private static char [] prepareChars (String s)
	{
        char chars [] = s.toCharArray ();
        if (chars.length < 2)
            chars[0] ^= '\170';
        return chars;
    }

}
