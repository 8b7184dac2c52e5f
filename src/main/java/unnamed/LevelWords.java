/*
 * Looks up word sets by key across graded levels that are read from a config file when the class
 * loads. The static initializer parses the file into LEVELS, with one map from key line to word
 * set for each level header. words unions the sets of every level from 5 up to the given level
 * (capped at 8) and sorts the result by rank. hasKey only tests whether any of those levels
 * contains the key. If the file cannot be read, LEVELS stays empty and both methods find nothing.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LevelWords
{
	/**
	 * Levels below 5 return an empty list. Level L scans indices 0 through min(L, 8) - 5, also
	 * stopping at LEVELS.size(): level 6 gives indices 0 and 1, and level 20 gives 0 to 3.
	 * Duplicates across levels collapse in the set.
	 */
	public static List<String> words(String key, int level)
	{
		if (level < 5) {
			return Collections.emptyList();
		} else {
			int maxIndex = Math.min(level, 8) - 5;
			Set result = new HashSet();

			for (int index = 0; index <= maxIndex && index < LEVELS.size(); ++index) {
				Set found = (Set) ((Map) LEVELS.get(index)).get(key);
				if (found != null) {
					result.addAll(found);
				}
			}

			ArrayList sorted = new ArrayList(result);
			// Lower rank comes first; equal ranks fall back to String.compareTo, so unranked words
			// (rank 10) end up last in natural order.
			sorted.sort((Comparator<String>) (first, second) -> {
				int firstRank = rank(first);
				int secondRank = rank(second);
				return firstRank != secondRank ? (firstRank < secondRank ? -1 : 1) : first.compareTo(second);
			});
			return sorted;
		}
	}

	public static boolean hasKey(String key, int level)
	{
		if (level < 5) {
			return false;
		} else {
			int maxIndex = Math.min(level, 8) - 5;

			for (int index = 0; index <= maxIndex && index < LEVELS.size(); ++index) {
				if (((Map) LEVELS.get(index)).containsKey(key)) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Four exact matches take ranks 0 to 3, then five prefix tests take 4 to 8. The tests run in
	 * that order, so a word matching several prefixes takes the first; anything else gets 10.
	 */
	private static int rank(String word)
	{
		if (word.equals(strings[1])) {
			return 0;
		} else if (word.equals(strings[12])) {
			return 1;
		} else if (word.equals(strings[13])) {
			return 2;
		} else if (word.equals(strings[11])) {
			return 3;
		} else if (word.startsWith(strings[14])) {
			return 4;
		} else if (word.startsWith(strings[4])) {
			return 5;
		} else if (word.startsWith(strings[8])) {
			return 6;
		} else if (word.startsWith(strings[2])) {
			return 7;
		} else {
			return word.startsWith(strings[6]) ? 8 : 10;
		}
	}

	private static final String[] strings;
	private static final int BASE_LEVEL = 5;
	private static final int MAX_LEVEL = 8;
	private static final int LEVEL_COUNT = 4;
	/**
	 * Index i holds the key-to-words map for level 5 + i, matching the index math in words and
	 * hasKey.
	 */
	private static final List<Map<String, Set<String>>> LEVELS;

	// Decodes the string table, then loads the per-level word lists.
	static {
		String[] decoded = new String[15];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = 2;
		int pos = -1;

		outer:
		while (true) {
			++pos;
			String part = data.substring(pos, pos + partLength);
			int stage = -1;

			while (true) {
				String value = decryptString(stage + 1 != 0 ? 5 : 23, toKeyChars(part));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength) {
						partLength = data.charAt(pos);
						break;
					}

					strings = decoded;
					LEVELS = new ArrayList();
					TextReadResult text = FileUtils.readText(new File(ProjectDirectories.getConfigDir(), strings[9]), StandardCharsets.UTF_8);
					if (text.getError() != null) {
						break outer;
					}

					char[] chars = text.getChars();
					int charCount = text.length();
					int levelIndex = -1;
					String word = null;
					Map levelMap = null;
					int lineStart = 0;

					while (true) {
						if (lineStart >= charCount) {
							break outer;
						}

						int lineEnd;
						// Lines split on '\n' only, so a '\r' before it stays in the line; empty
						// lines are skipped below.
						for (lineEnd = lineStart; lineEnd < charCount && chars[lineEnd] != '\n'; ++lineEnd) {
							;
						}

						if (lineEnd > lineStart) {
							String line = new String(chars, lineStart, lineEnd - lineStart);
							if (line.startsWith(strings[0])) {
								// Each header line opens a new level map; an index past 4 aborts
								// class loading with InternalError.
								++levelIndex;
								if (levelIndex > 4) {
									throw new InternalError(strings[3]);
								}

								levelMap = new HashMap();
								LEVELS.add(levelMap);
							} else if (line.startsWith("")) {
								if (levelIndex < 0) {
									throw new InternalError(strings[7]);
								}

								// Sets the current word to the line minus its first char. That
								// word applies to every following key line until the next word
								// line, and it carries over level headers.
								word = line.substring(1);
							} else {
								// Other lines are keys and need a level header and a word before
								// them; the current word joins the set stored under the whole line
								// in the current level.
								if (levelIndex < 0) {
									throw new InternalError(strings[5]);
								}

								if (word == null) {
									throw new InternalError(strings[10]);
								}

								((Set) levelMap.computeIfAbsent(line, (ignored) -> {
									return new HashSet();
								})).add(word);
							}
						}

						lineStart = lineEnd + 1;
					}
				default:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength) {
						partLength = data.charAt(pos);
						continue outer;
					}

					data = "";
					dataLength = "".length();
					partLength = 8;
					pos = -1;
				}

				++pos;
				part = data.substring(pos, pos + partLength);
				stage = 0;
			}
		}
	}

	private static char[] toKeyChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 119;
		}

		return chars;
	}

	private static String decryptString(int key, char[] chars)
	{
		int length = chars.length;
		char[] source = chars;
		int keyCopy = key;
		int index = 0;

		while (true) {
			if (length <= index) {
				return new String(chars).intern();
			}

			char[] target = chars;
			int keyValue = key;
			int pos = index;
			char current = chars[pos];
			byte mask;
			switch (index % 7) {
			case 0:
				mask = 75;
				break;
			case 1:
				mask = 67;
				break;
			case 2:
				mask = 20;
				break;
			case 3:
				mask = 125;
				break;
			case 4:
				mask = 45;
				break;
			case 5:
				mask = 83;
				break;
			default:
				mask = 119;
			}

			target[pos] = (char) (current ^ keyValue ^ mask);
			++index;
		}
	}
}
