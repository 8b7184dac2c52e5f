/*
 * Decodes a byte array of bytecode instructions in one forward pass and produces one of three
 * results, depending on flags: a text listing, the sorted offsets of instructions whose pool
 * operand equals a given index, or the offsets of opcodes whose table entry carries a flag bit.
 * The static initializer first fills the string table. It does this by cutting length-prefixed
 * entries from two character blocks and running each through toCharBuffer and decryptString. It
 * then builds the local-name table and the 256-slot opcode table from those strings. The three
 * public entry points all route through decodeInstructions, which reads those tables and sizes
 * each instruction by its opcode's operand type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All members are static and the tables are never modified after class initialization, so each
 * call keeps its outputs in locals created inside decodeInstructions.
 */
public class Disassembler {
	/**
	 * Bit flags choosing which outputs decodeInstructions builds; they could be or-ed together,
	 * but each public method passes exactly one.
	 */
	private static final int FLAG_TEXT = 0x01;
	private static final int FLAG_SET = 0x02;
	private static final int FLAG_LIST = 0x04;

	/**
	 * Operand-layout codes held by each opcode entry; decodeInstructions switches on them to know
	 * how many bytes follow the opcode and how to print them.
	 */
	private static final int OPERAND_BYTE = 0x01;
	private static final int OPERAND_SHORT = 0x02;
	private static final int OPERAND_POOL_BYTE = 0x03;
	private static final int OPERAND_POOL_SHORT = 0x04;
	private static final int OPERAND_LOCAL = 0x05;
	private static final int OPERAND_LOCAL_0 = 0x06;
	private static final int OPERAND_LOCAL_1 = 0x07;
	private static final int OPERAND_LOCAL_2 = 0x08;
	private static final int OPERAND_LOCAL_3 = 0x09;
	private static final int OPERAND_INCREMENT = 0x0a;
	private static final int OPERAND_BRANCH_SHORT = 0x0b;
	private static final int OPERAND_BRANCH_INT = 0x0c;
	private static final int OPERAND_INVOKE_INTERFACE = 0x0d;
	private static final int OPERAND_MULTI_ARRAY = 0x0e;
	private static final int OPERAND_TABLE_SWITCH = 0x0f;
	private static final int OPERAND_LOOKUP_SWITCH = 0x10;
	private static final int OPERAND_LOCAL_NAME = 0x11;
	private static final int OPERAND_WIDE = 0x12;
	/**
	 * Has the same value 0x01 that decodeInstructions tests in an entry's flags (through
	 * OPERAND_BYTE) when collecting instruction offsets.
	 */
	private static final int OPERAND_DEFAULT = 0x01;

	/**
	 * Indexed by the type byte read for OPERAND_LOCAL_NAME; it has twelve entries, and indexes 1
	 * to 3 hold the same string.
	 */
	private static final String[] localNames;
	/**
	 * Indexed by the opcode byte masked to 0..255: positions 0 to 202, 254 and 255 are filled,
	 * positions 203 to 253 are null, and reaching a null entry ends decoding.
	 */
	private static final OpcodeInfo[] opcodes;
	/**
	 * 0xdf gives 223 slots, indexes 0 to 222, filled in decoding order; 222 is the highest index
	 * the tables below use.
	 */
	private static final String[] strings = new String[0xdf];

	static {
		// index is the next free slot in strings. ch is the length of the entry about to be cut,
		// with the first block's first length set here rather than read from src. i starts at -1
		// so the i++ before each substring steps past a length character.
		int index = 0;
		String src = "";
		int len = src.length();
		char ch = 6;
		int i = -1;

		// Strings are stored in two encoded blocks, each entry prefixed by its length
		outer: for (;;) {
			// Key passed to decryptString for first-block entries; second-block entries use 47,
			// set below.
			int offset = 84;
			
			i++;
			String buffer = src.substring(i, i + ch);
			// State -1 marks a first-block entry and 0 a second-block entry; for first-block
			// entries the default branch leaves the inner loop after one pass through continue
			// outer.
			int state = -1;
			
			for (;;) {
				String decrypted = decryptString(offset, toCharBuffer(buffer));

				switch (state) {
				case 0:
					strings[index++] = decrypted;
					
					// Jump past this entry to the next length character; running past len ends the
					// whole initializer.
					if ((i += ch) < len) {
						ch = src.charAt(i);
						break;
					}
					
					break outer;
				default:
					strings[index++] = decrypted;

					// continue outer restarts with offset 84, and its i++ skips the length
					// character just read.
					if ((i += ch) < len) {
						ch = src.charAt(i);
						continue outer;
					}

					// continue with the second block
					src = "";
					len = src.length();
					// Resets the cursor the same way as at the start, with the second block's
					// first length given here instead of read.
					ch = 9;
					i = -1;
					break;
				}
				
				// Shared by the switch into the second block and by every later second-block
				// entry: skip the length character, cut the next entry, mark it as second-block.
				offset = 47;
				i++;
				buffer = src.substring(i, i + ch);
				state = 0;
			}
		}
		
		localNames = new String[] { 
				strings[77],
				strings[189], 
				strings[189],
				strings[189], 
				strings[129], 
				strings[60], 
				strings[20],
				strings[191], 
				strings[64], 
				strings[70],
				strings[96],
				strings[13] };

		// Position n describes opcode byte n, so inserting or removing an entry shifts every later
		// opcode; the run of 51 nulls places the last two entries at 254 and 255.
		opcodes = new OpcodeInfo[] { 
				new OpcodeInfo(strings[201], 0, 0), 
				new OpcodeInfo(strings[14], 0, 0),
				new OpcodeInfo(strings[94], 0, 0), 
				new OpcodeInfo(strings[198], 0, 0),
				new OpcodeInfo(strings[19], 0, 0), 
				new OpcodeInfo(strings[137], 0, 0),
				new OpcodeInfo(strings[167], 0, 0), 
				new OpcodeInfo(strings[116], 0, 0),
				new OpcodeInfo(strings[47], 0, 0), 
				new OpcodeInfo(strings[89], 0, 0),
				new OpcodeInfo(strings[128], 0, 0), 
				new OpcodeInfo(strings[80], 0, 0),
				new OpcodeInfo(strings[132], 0, 0), 
				new OpcodeInfo(strings[26], 0, 0),
				new OpcodeInfo(strings[71], 0, 0), 
				new OpcodeInfo(strings[75], 0, 0),
				new OpcodeInfo(strings[0], OPERAND_BYTE, 0), 
				new OpcodeInfo(strings[45], OPERAND_SHORT, 0),
				new OpcodeInfo(strings[146], OPERAND_POOL_BYTE, 0), 
				new OpcodeInfo(strings[16], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[38], OPERAND_POOL_SHORT, 0), 
				new OpcodeInfo(strings[165], OPERAND_LOCAL, 0),
				new OpcodeInfo(strings[36], OPERAND_LOCAL, 0), 
				new OpcodeInfo(strings[9], OPERAND_LOCAL, 0),
				new OpcodeInfo(strings[12], OPERAND_LOCAL, 0), 
				new OpcodeInfo(strings[102], OPERAND_LOCAL, 0),
				new OpcodeInfo(strings[149], OPERAND_LOCAL_0, 0), 
				new OpcodeInfo(strings[173], OPERAND_LOCAL_1, 0),
				new OpcodeInfo(strings[154], OPERAND_LOCAL_2, 0), 
				new OpcodeInfo(strings[188], OPERAND_LOCAL_3, 0),
				new OpcodeInfo(strings[91], OPERAND_LOCAL_0, 0), 
				new OpcodeInfo(strings[62], OPERAND_LOCAL_1, 0),
				new OpcodeInfo(strings[113], OPERAND_LOCAL_2, 0), 
				new OpcodeInfo(strings[98], OPERAND_LOCAL_3, 0),
				new OpcodeInfo(strings[192], OPERAND_LOCAL_0, 0), 
				new OpcodeInfo(strings[206], OPERAND_LOCAL_1, 0),
				new OpcodeInfo(strings[61], OPERAND_LOCAL_2, 0), 
				new OpcodeInfo(strings[144], OPERAND_LOCAL_3, 0),
				new OpcodeInfo(strings[48], OPERAND_LOCAL_0, 0), 
				new OpcodeInfo(strings[56], OPERAND_LOCAL_1, 0),
				new OpcodeInfo(strings[170], OPERAND_LOCAL_2, 0), 
				new OpcodeInfo(strings[107], OPERAND_LOCAL_3, 0),
				new OpcodeInfo(strings[171], OPERAND_LOCAL_0, 0), 
				new OpcodeInfo(strings[174], OPERAND_LOCAL_1, 0),
				new OpcodeInfo(strings[112], OPERAND_LOCAL_2, 0), 
				new OpcodeInfo(strings[39], OPERAND_LOCAL_3, 0),
				new OpcodeInfo(strings[204], 0, 0), 
				new OpcodeInfo(strings[32], 0, 0),
				new OpcodeInfo(strings[34], 0, 0), 
				new OpcodeInfo(strings[131], 0, 0),
				new OpcodeInfo(strings[185], 0, 0), 
				new OpcodeInfo(strings[37], 0, 0),
				new OpcodeInfo(strings[92], 0, 0), 
				new OpcodeInfo(strings[86], 0, 0),
				new OpcodeInfo(strings[22], OPERAND_LOCAL, 0), 
				new OpcodeInfo(strings[29], OPERAND_LOCAL, 0),
				new OpcodeInfo(strings[46], OPERAND_LOCAL, 0), 
				new OpcodeInfo(strings[218], OPERAND_LOCAL, 0),
				new OpcodeInfo(strings[220], OPERAND_LOCAL, 0), 
				new OpcodeInfo(strings[182], OPERAND_LOCAL_0, 0),
				new OpcodeInfo(strings[93], OPERAND_LOCAL_1, 0), 
				new OpcodeInfo(strings[163], OPERAND_LOCAL_2, 0),
				new OpcodeInfo(strings[76], OPERAND_LOCAL_3, 0), 
				new OpcodeInfo(strings[177], OPERAND_LOCAL_0, 0),
				new OpcodeInfo(strings[178], OPERAND_LOCAL_1, 0), 
				new OpcodeInfo(strings[27], OPERAND_LOCAL_2, 0),
				new OpcodeInfo(strings[31], OPERAND_LOCAL_3, 0), 
				new OpcodeInfo(strings[164], OPERAND_LOCAL_0, 0),
				new OpcodeInfo(strings[79], OPERAND_LOCAL_1, 0), 
				new OpcodeInfo(strings[205], OPERAND_LOCAL_2, 0),
				new OpcodeInfo(strings[120], OPERAND_LOCAL_3, 0), 
				new OpcodeInfo(strings[214], OPERAND_LOCAL_0, 0),
				new OpcodeInfo(strings[172], OPERAND_LOCAL_1, 0), 
				new OpcodeInfo(strings[108], OPERAND_LOCAL_2, 0),
				new OpcodeInfo(strings[40], OPERAND_LOCAL_3, 0), 
				new OpcodeInfo(strings[145], OPERAND_LOCAL_0, 0),
				new OpcodeInfo(strings[138], OPERAND_LOCAL_1, 0), 
				new OpcodeInfo(strings[50], OPERAND_LOCAL_2, 0),
				new OpcodeInfo(strings[203], OPERAND_LOCAL_3, 0), 
				new OpcodeInfo(strings[24], 0, 0),
				new OpcodeInfo(strings[130], 0, 0), 
				new OpcodeInfo(strings[83], 0, 0),
				new OpcodeInfo(strings[199], 0, 0), 
				new OpcodeInfo(strings[2], 0, 0),
				new OpcodeInfo(strings[10], 0, 0), 
				new OpcodeInfo(strings[82], 0, 0),
				new OpcodeInfo(strings[127], 0, 0), 
				new OpcodeInfo(strings[74], 0, 0),
				new OpcodeInfo(strings[140], 0, 0), 
				new OpcodeInfo(strings[210], 0, 0),
				new OpcodeInfo(strings[81], 0, 0), 
				new OpcodeInfo(strings[157], 0, 0),
				new OpcodeInfo(strings[186], 0, 0), 
				new OpcodeInfo(strings[57], 0, 0),
				new OpcodeInfo(strings[6], 0, 0), 
				new OpcodeInfo(strings[72], 0, 0),
				new OpcodeInfo(strings[18], 0, 0), 
				new OpcodeInfo(strings[58], 0, 0),
				new OpcodeInfo(strings[30], 0, 0), 
				new OpcodeInfo(strings[197], 0, 0),
				new OpcodeInfo(strings[168], 0, 0), 
				new OpcodeInfo(strings[1], 0, 0),
				new OpcodeInfo(strings[65], 0, 0), 
				new OpcodeInfo(strings[103], 0, 0),
				new OpcodeInfo(strings[166], 0, 0), 
				new OpcodeInfo(strings[101], 0, 0),
				new OpcodeInfo(strings[54], 0, 0), 
				new OpcodeInfo(strings[219], 0, 0),
				new OpcodeInfo(strings[135], 0, 0), 
				new OpcodeInfo(strings[78], 0, 0),
				new OpcodeInfo(strings[176], 0, 0), 
				new OpcodeInfo(strings[59], 0, 0),
				new OpcodeInfo(strings[3], 0, 0), 
				new OpcodeInfo(strings[126], 0, 0),
				new OpcodeInfo(strings[123], 0, 0), 
				new OpcodeInfo(strings[115], 0, 0),
				new OpcodeInfo(strings[179], 0, 0), 
				new OpcodeInfo(strings[106], 0, 0),
				new OpcodeInfo(strings[190], 0, 0), 
				new OpcodeInfo(strings[134], 0, 0),
				new OpcodeInfo(strings[133], 0, 0), 
				new OpcodeInfo(strings[87], 0, 0),
				new OpcodeInfo(strings[63], 0, 0), 
				new OpcodeInfo(strings[49], 0, 0),
				new OpcodeInfo(strings[53], 0, 0), 
				new OpcodeInfo(strings[109], 0, 0),
				new OpcodeInfo(strings[216], 0, 0), 
				new OpcodeInfo(strings[90], 0, 0),
				new OpcodeInfo(strings[15], 0, 0), 
				new OpcodeInfo(strings[152], 0, 0),
				new OpcodeInfo(strings[95], 0, 0), 
				new OpcodeInfo(strings[5], 0, 0),
				new OpcodeInfo(strings[175], OPERAND_INCREMENT, 0), 
				new OpcodeInfo(strings[84], 0, 0),
				new OpcodeInfo(strings[100], 0, 0), 
				new OpcodeInfo(strings[51], 0, 0),
				new OpcodeInfo(strings[142], 0, 0), 
				new OpcodeInfo(strings[121], 0, 0),
				new OpcodeInfo(strings[143], 0, 0), 
				new OpcodeInfo(strings[202], 0, 0),
				new OpcodeInfo(strings[68], 0, 0), 
				new OpcodeInfo(strings[215], 0, 0),
				new OpcodeInfo(strings[52], 0, 0), 
				new OpcodeInfo(strings[111], 0, 0),
				new OpcodeInfo(strings[4], 0, 0), 
				new OpcodeInfo(strings[105], 0, 0),
				new OpcodeInfo(strings[193], 0, 0), 
				new OpcodeInfo(strings[150], 0, 0),
				new OpcodeInfo(strings[153], 0, 0), 
				new OpcodeInfo(strings[151], 0, 0),
				new OpcodeInfo(strings[187], 0, 0), 
				new OpcodeInfo(strings[160], 0, 0),
				new OpcodeInfo(strings[118], 0, 0), 
				new OpcodeInfo(strings[209], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[110], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[42], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[159], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[211], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[124], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[114], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[8], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[181], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[73], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[119], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[97], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[183], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[139], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[147], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[155], OPERAND_BRANCH_SHORT, 0), 
				new OpcodeInfo(strings[44], OPERAND_LOCAL, 0),
				new OpcodeInfo(strings[66], OPERAND_TABLE_SWITCH, 0), 
				new OpcodeInfo(strings[104], OPERAND_LOOKUP_SWITCH, 0),
				new OpcodeInfo(strings[33], 0, OPERAND_DEFAULT), 
				new OpcodeInfo(strings[122], 0, OPERAND_DEFAULT),
				new OpcodeInfo(strings[158], 0, OPERAND_DEFAULT), 
				new OpcodeInfo(strings[217], 0, OPERAND_DEFAULT),
				new OpcodeInfo(strings[212], 0, OPERAND_DEFAULT), 
				new OpcodeInfo(strings[117], 0, OPERAND_DEFAULT),
				new OpcodeInfo(strings[156], OPERAND_POOL_SHORT, 0), 
				new OpcodeInfo(strings[221], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[88], OPERAND_POOL_SHORT, 0), 
				new OpcodeInfo(strings[141], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[136], OPERAND_POOL_SHORT, 0), 
				new OpcodeInfo(strings[55], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[11], OPERAND_POOL_SHORT, 0), 
				new OpcodeInfo(strings[7], OPERAND_INVOKE_INTERFACE, 0),
				new OpcodeInfo(strings[200], OPERAND_INVOKE_INTERFACE, 0),
				new OpcodeInfo(strings[41], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[25], OPERAND_LOCAL_NAME, 0),
				new OpcodeInfo(strings[195], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[17], 0, 0),
				new OpcodeInfo(strings[162], 0, 0),
				new OpcodeInfo(strings[21], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[194], OPERAND_POOL_SHORT, 0),
				new OpcodeInfo(strings[161], 0, 0),
				new OpcodeInfo(strings[69], 0, 0),
				new OpcodeInfo(strings[184], OPERAND_WIDE, 0),
				new OpcodeInfo(strings[85], OPERAND_MULTI_ARRAY, 0),
				new OpcodeInfo(strings[67], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[148], OPERAND_BRANCH_SHORT, 0),
				new OpcodeInfo(strings[35], OPERAND_BRANCH_INT, 0),
				new OpcodeInfo(strings[222], OPERAND_BRANCH_INT, 0),
				new OpcodeInfo(strings[43], 0, 0),
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null,
				new OpcodeInfo(strings[208], 0, 0),
				new OpcodeInfo(strings[196], 0, 0) };
	}

	/**
	 * Appends the number to a fixed prefix string from the table; every pool-index operand in the
	 * listing and every reference operand is printed through this.
	 */
	public static String formatPoolIndex(final int i) {
		return strings[180] + i + "";
	}

	public static String disassemble(final byte[] b, final int length) {
		// Requests only text, so the result's references and offsets stay null.
		return decodeInstructions(b, length, -1, FLAG_TEXT).text;
	}

	/**
	 * Returns the opcode offsets of instructions whose pool-byte, pool-short, invoke-interface or
	 * multi-array operand equals index, in ascending order. Those operands are never negative, so
	 * the -1 passed by the other entry points matches nothing.
	 */
	public static int[] findReferences(final byte[] b, final int length, final int index) {
		final Set<Integer> set = decodeInstructions(b, length, index, FLAG_SET).references;
		final int[] array = new int[set.size()];
		int i = 0;
		
		for (final int next : set) {
			array[i++] = next;
		}
		
		// HashSet iteration order is unspecified, so sorting is what makes the result ascending.
		Arrays.sort(array);
		
		return array;
	}
	
	public static List<Integer> findInstructionOffsets(final byte[] b, final int length) {
		// Lists only opcodes whose OpcodeInfo.flags has bit 0x01 set, not every instruction
		// boundary.
		return decodeInstructions(b, length, -1, FLAG_LIST).offsets;
	}

	/**
	 * Same pattern as formatPoolIndex with a different prefix; used for local-variable operands,
	 * including two-byte widened ones.
	 */
	public static String formatLocalIndex(final int i) {
		return strings[213] + i + "";
	}
	
	/**
	 * Lets decodeInstructions append unconditionally; in set and list modes sb is null, so no text
	 * is built.
	 */
	private static void appendText(final StringBuilder sb, final String s) {
		if (sb == null) {
			return;
		}
		
		sb.append(s);
	}
	
	/**
	 * Each iteration reads one opcode at i, looks up its entry, then consumes operand bytes
	 * according to operandType, leaving i on the next opcode. j keeps the opcode's own offset,
	 * which serves both as the recorded reference offset and as the base for relative branch
	 * targets. An operand size in the table that differs from the real one would misalign every
	 * later instruction.
	 */
	private static DecodedResult decodeInstructions(final byte[] b, final int length, final int index, final int flags) {
		StringBuilder sb = null;
		Set<Integer> set = null;
		List<Integer> list = null;
		
		if ((flags & FLAG_TEXT) != 0) {
			sb = new StringBuilder();
		}
		
		if ((flags & FLAG_SET) != 0) {
			set = new HashSet<>();
		}
		
		if ((flags & FLAG_LIST) != 0) {
			list = new ArrayList<>();
		}
		
		int i = 0;
		// set by the wide prefix: the next instruction uses two-byte local indexes
		boolean wide = false;
		
		while (i < length) {
			final int j = i;
			final byte opcode = b[i];
			
			// A widened instruction continues the wide prefix's entry in the listing, so it gets
			// no offset label of its own.
			if (!wide) {
				appendText(sb, i + strings[99]);
			}

			// Masking turns the signed byte into 0..255, so 0xCA reads as 202 rather than -54; a
			// null entry appends a fixed marker string and stops the loop.
			if (opcodes[opcode & 0xff] == null) {
				appendText(sb, strings[28]);
				break;
			}
			
			// Tests the entry's flags rather than its operand type, so only flagged opcodes reach
			// the offset list.
			if (list != null && ((opcodes[opcode & 0xff].flags & OPERAND_BYTE) != 0)) {
				list.add(i);
			}
			
			i++;
			appendText(sb, opcodes[(opcode & 0xff)].name);
			
			switch (opcodes[(opcode & 0xff)].operandType) {
			case OPERAND_BYTE:
				// Printed signed: byte 0xFF prints as -1.
				appendText(sb, "" + (int) b[i++]);
				break;
			case OPERAND_SHORT:
				// The high byte keeps its sign and the low byte is masked: 0x01 0x00 gives 256,
				// while 0xFF 0xFF gives -256 + 255 = -1.
				appendText(sb, "" + ((b[i++] << 8) + (b[i++] & 0xff)));
				break;
			case OPERAND_POOL_BYTE: {
				// Unsigned index 0..255; a match records j, the opcode's offset, not the operand's
				// position.
				int operand = b[i++] & 0xff;
				
				if (set != null && operand == index) {
					set.add(j);
				}
				
				appendText(sb, "" + formatPoolIndex(operand));
				break;
			}
			case OPERAND_POOL_SHORT: {
				// Both bytes are masked, so the index is unsigned 0..65535: 0x01 0x02 gives 258.
				int operand = ((b[i++] & 0xff) << 8) + (b[i++] & 0xff);
				
				if (set != null && operand == index) {
					set.add(j);
				}
				
				appendText(sb, "" + formatPoolIndex(operand));
				break;
			}
			case OPERAND_LOCAL: {
				int local = b[i++] & 0xff;
				
				// After a wide prefix the local index takes two bytes: 0x01 0x00 gives local 256.
				if (wide) {
					local = (local << 8) + (b[i++] & 0xff);
				}
				
				appendText(sb, "" + formatLocalIndex(local));
				break;
			}
			case OPERAND_INCREMENT: {
				int local = b[i++] & 0xff;
				
				if (wide) {
					local = (local << 8) + (b[i++] & 0xff);
				}
				
				// The amount is signed: one byte normally, or two bytes after wide with the sign
				// carried by the high byte.
				int amount = b[i++];
				
				if (wide) {
					amount = (amount << 8) + (b[i++] & 0xff);
				}
				
				appendText(sb, "" + formatLocalIndex(local) + strings[125] + amount);
				break;
			}
			case OPERAND_BRANCH_SHORT:
				// The offset is relative to the opcode: at j = 10, bytes 0xFF 0xF6 give -256 + 246
				// = -10, so the printed target is 0.
				appendText(sb, "" + (j + ((b[i++] << 8) + (b[i++] & 0xff))));
				break;
			case OPERAND_BRANCH_INT:
				// Same as the short branch, but the relative offset is a signed four-byte value.
				appendText(sb, "" + (j + ((b[i++] << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8)
						+ (b[i++] & 0xff))));
				break;
			case OPERAND_INVOKE_INTERFACE: {
				int operand = ((b[i++] & 0xff) << 8) + (b[i++] & 0xff);
				// The count byte is printed signed after the pool index; together with the skipped
				// byte, the operand spans four bytes.
				byte count = b[i++];
				// skip the trailing byte
				i++;
				
				if (set != null && operand == index) {
					set.add(j);
				}
				
				appendText(sb, "" + formatPoolIndex(operand) + strings[23] + (int) count);
				break;
			}
			case OPERAND_MULTI_ARRAY: {
				int operand = ((b[i++] & 0xff) << 8) + (b[i++] & 0xff);
				// A two-byte unsigned pool index followed by a signed dimension count byte.
				byte dimensions = b[i++];
				
				if (set != null && operand == index) {
					set.add(j);
				}
				
				appendText(sb, "" + formatPoolIndex(operand) + strings[23] + (int) dimensions);
				break;
			}
			case OPERAND_TABLE_SWITCH: {
				// operands are aligned to a four-byte boundary
				i = (i + 3) / 4 * 4;
				// skip the default target
				i += 4;
				// Alignment is measured from b[0]. For an opcode at j = 5, i is 6 after the opcode
				// and rounds up to 8; skipping the default puts low at 12, high at 16 and the
				// first target at 20.
				int low = (b[i++] << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8) + (b[i++] & 0xff);
				int high = (b[i++] << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8) + (b[i++] & 0xff);
				
				// Reads one four-byte target relative to j for each value from low to high: low 2
				// and high 4 read three targets, and low greater than high reads none.
				for (int n = low; n <= high; ++n) {
					int target = j + (b[i++] << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8)
							+ (b[i++] & 0xff);
					
					appendText(sb, strings[207] + target);
				}
				
				break;
			}
			case OPERAND_LOOKUP_SWITCH: {
				// operands are aligned to a four-byte boundary
				i = (i + 3) / 4 * 4;
				// skip the default target
				i += 4;
				// Number of pairs that follow; each pair is a signed four-byte key and a four-byte
				// target relative to j, eight bytes per pair.
				int count = ((b[i++] & 0xff) << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8)
						+ (b[i++] & 0xff);
				
				for (int n = 0; n < count; ++n) {
					int key = (b[i++] << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8)
							+ (b[i++] & 0xff);
					int target = j + (b[i++] << 24) + ((b[i++] & 0xff) << 16) + ((b[i++] & 0xff) << 8)
							+ (b[i++] & 0xff);
					
					appendText(sb, strings[169] + key + strings[23] + target);
				}
				
				break;
			}
			case OPERAND_LOCAL_NAME: {
				byte type = b[i++];
				
				// The type byte indexes the twelve-entry localNames. Anything outside 0..11,
				// including bytes that read as negative, falls back to entry 0: 10 uses
				// localNames[10], while 12 or 0x80 uses localNames[0].
				if (type < 0 || type > 11) {
					type = 0;
				}
				
				appendText(sb, "" + localNames[type]);
				break;
			}
			case OPERAND_WIDE:
				// continue skips the reset below, so the flag survives into the next instruction;
				// every other path clears it after one instruction.
				wide = true;
				appendText(sb, "");
				continue;
			default:
				break;
			}
			
			wide = false;
			appendText(sb, "");
		}
		
		// Fields for modes that were not requested stay null; text is only set when a builder
		// exists.
		final DecodedResult result = new DecodedResult();
		
		if (sb != null) {
			result.text = sb.toString();
		}
		
		result.references = set;
		result.offsets = list;
		
		return result;
	}

	/**
	 * A one-character entry has its character xored with 7 before decryptString runs; longer
	 * entries pass through unchanged.
	 */
	private static char[] toCharBuffer(final String src) {
		final char[] chars = src.toCharArray();
		
		if (chars.length < 2) {
			chars[0] ^= 7;
		}
		
		return chars;
	}
	
	/**
	 * Xors each character in place with offset ^ mask, where mask cycles through seven constants
	 * by position i % 7, so position 7 reuses position 0's mask. The result is interned, so equal
	 * decoded entries share one String instance.
	 */
	private static String decryptString(int offset, char[] buffer) {
		final int len = buffer.length;
		int i = 0;
		
		while (len > i) {
			int mask;
			
			switch (i % 7) {
			case 0:
				mask = 39;
				break;
			case 1:
				mask = 61;
				break;
			case 2:
				mask = 100;
				break;
			case 3:
				mask = 30;
				break;
			case 4:
				mask = 8;
				break;
			case 5:
				mask = 74;
				break;
			default:
				mask = 7;
				break;
			}
			
			buffer[i] = (char) (buffer[i] ^ (offset ^ mask));
			i++;
		}
		return (new String(buffer)).intern();
	}

}
