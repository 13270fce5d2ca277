/*
 * Converts a byte array to Base-32 text, turning each five input bytes into eight characters from
 * a 32-symbol alphabet. Full five-byte groups are handled in a loop. A trailing group of one to
 * four bytes is zero-filled on the right and encoded into as many characters as its bits need, and
 * '=' fills the rest of its eight-character unit.
 */
package com.solsatra.android.ANMP.GloftM4HM.billing.common;

/**
 * Encodes binary data with the Crockford Base-32 alphabet, padding the last
 * unit with '='.
 */
public class Crockford {
	/**
	 * Lookup table indexed by a 5-bit value from 0 to 31; its 32 characters leave out I, L, O and
	 * U.
	 */
	private final char[] digits;

	public Crockford() {
		String init = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";
		digits  = init.toCharArray();
	}
	
    private char[] encode(byte[] data) {
		assert data != null;
        assert data.length <= 1342177271;
        // Rounds up to whole eight-character units: 7 bytes give 8 * ((7 + 4) / 5) = 16
        // characters, and an empty array gives an empty result.
        char[] out = new char[8 * ((data.length+4) / 5)];
        int dataOffset = 0, outOffset = 0;
        // Encode 5 byte blocks, generating 8 output characters
        while (dataOffset + 4 < data.length) {
            // The loop runs while at least five bytes remain; for 7 bytes it runs once (0 + 4 < 7)
            // and stops at offset 5 (9 < 7 fails). The & 0xffL masks stop negative bytes from
            // sign-extending into the higher bits.
            long data40 =
            	(data[dataOffset + 0] & 0xffL) << 32 |
            	(data[dataOffset + 1] & 0xffL) << 24 |
		        (data[dataOffset + 2] & 0xffL) << 16 |
		        (data[dataOffset + 3] & 0xffL) << 8 |
		        (data[dataOffset + 4] & 0xffL);
	        // The 40-bit group is cut into eight 5-bit fields, most significant first, with shifts
	        // from 35 down to 0.
	        out[outOffset + 0] = digits[(int) (data40 >> 35) & 0x1f];
	        out[outOffset + 1] = digits[(int) (data40 >> 30) & 0x1f];
	        out[outOffset + 2] = digits[(int) (data40 >> 25) & 0x1f];
	        out[outOffset + 3] = digits[(int) (data40 >> 20) & 0x1f];
	        out[outOffset + 4] = digits[(int) (data40 >> 15) & 0x1f];
	        out[outOffset + 5] = digits[(int) (data40 >> 10) & 0x1f];
	        out[outOffset + 6] = digits[(int) (data40 >> 5) & 0x1f];
	        out[outOffset + 7] = digits[(int) (data40 >> 0) & 0x1f];
	        dataOffset += 5;
	        outOffset += 8;
        }
        
        // Remaining bytes, padded with '='
        if (dataOffset + 4 == data.length) {
            // Four leftover bytes sit where a full group would put them, so the low 8 bits are
            // zero; 32 bits need seven characters and one '='.
            long data32 =
            	(data[dataOffset + 0] & 0xffL) << 32 |
                (data[dataOffset + 1] & 0xffL) << 24 |
                (data[dataOffset + 2] & 0xffL) << 16 |
                (data[dataOffset + 3] & 0xffL) << 8;
		        out[outOffset + 0] = digits[(int) (data32 >> 35) & 0x1f];
		        out[outOffset + 1] = digits[(int) (data32 >> 30) & 0x1f];
		        out[outOffset + 2] = digits[(int) (data32 >> 25) & 0x1f];
		        out[outOffset + 3] = digits[(int) (data32 >> 20) & 0x1f];
		        out[outOffset + 4] = digits[(int) (data32 >> 15) & 0x1f];
		        out[outOffset + 5] = digits[(int) (data32 >> 10) & 0x1f];
		        out[outOffset + 6] = digits[(int) (data32 >> 5) & 0x1f];
		        out[outOffset + 7] = '=';   
        } else if (dataOffset + 3 == data.length) {
            // Three bytes, 24 bits, fill five characters; the fifth holds four real bits and one
            // zero bit.
            long data24 =
            	(data[dataOffset + 0] & 0xffL) << 32 |
  	            (data[dataOffset + 1] & 0xffL) << 24 |
  	            (data[dataOffset + 2] & 0xffL) << 16;
	        out[outOffset + 0] = digits[(int) (data24 >> 35) & 0x1f];
	        out[outOffset + 1] = digits[(int) (data24 >> 30) & 0x1f];
	        out[outOffset + 2] = digits[(int) (data24 >> 25) & 0x1f];
	        out[outOffset + 3] = digits[(int) (data24 >> 20) & 0x1f];
	        out[outOffset + 4] = digits[(int) (data24 >> 15) & 0x1f];
	        out[outOffset + 5] = '=';   
	        out[outOffset + 6] = '=';   
	        out[outOffset + 7] = '=';   
        } else if (dataOffset + 2 == data.length) {
            // Two bytes, 16 bits, fill four characters; the fourth holds one real bit and four
            // zero bits.
            long data16 =
            	(data[dataOffset + 0] & 0xffL) << 32 |
                (data[dataOffset + 1] & 0xffL) << 24;

	        out[outOffset + 0] = digits[(int) (data16 >> 35) & 0x1f];
	        out[outOffset + 1] = digits[(int) (data16 >> 30) & 0x1f];
	        out[outOffset + 2] = digits[(int) (data16 >> 25) & 0x1f];
	        out[outOffset + 3] = digits[(int) (data16 >> 20) & 0x1f];
	        out[outOffset + 4] = '=';   
	        out[outOffset + 5] = '=';   
	        out[outOffset + 6] = '=';   
	        out[outOffset + 7] = '=';   
        } else if (dataOffset + 1 == data.length) {
            // One byte gives two characters: 0xFF encodes as 'Z' (top five bits, 31) and 'W' (last
            // three bits 111 followed by two zeros, 28), then six '='.
            long data8 = (data[dataOffset + 0] & 0xffL) << 32;
	        out[outOffset + 0] = digits[(int) (data8 >> 35) & 0x1f];
	        out[outOffset + 1] = digits[(int) (data8 >> 30) & 0x1f];
	        out[outOffset + 2] = '=';
	        out[outOffset + 3] = '=';
	        out[outOffset + 4] = '=';
	        out[outOffset + 5] = '=';
	        out[outOffset + 6] = '=';
	        out[outOffset + 7] = '=';
        }
        // When the length is a multiple of five, no padding branch matches and the loop has
        // already filled the whole array.
        return out;
    }
}
