/*
 * Checks that memup.formatThousands puts a comma every three digits counted from the right, and
 * that StringUtil.split keeps empty middle pieces but drops an empty tail.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The text rules: thousands separators and splitting.
 */
public class TextTest {

	@Test
	public void formatThousandsSeparatesEachLength() {
		String[] in = { "123", "1234", "1234567", "1234567890", "1234567890123" };
		String[] out = { "123", "1,234", "1,234,567", "1,234,567,890", "1,234,567,890,123" };
		for (int i = 0; i < in.length; i++) {
			assertEquals(out[i], memup.formatThousands(in[i]));
		}
	}

	@Test
	public void splitCutsAtTheFlagAndDropsOnlyAnEmptyTail() {
		assertArrayEquals(new String[] { "a", "b", "", "c" }, StringUtil.split("a|b||c", "|"));
		// The empty piece after the last flag is dropped, while the empty piece between the two
		// flags in "a|b||c" is kept.
		assertArrayEquals(new String[] { "a" }, StringUtil.split("a|", "|"));
		assertArrayEquals(new String[] { "abc" }, StringUtil.split("abc", "|"));
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.split("a, b", ", "));
		// Null input gives null, not an empty array.
		assertNull(StringUtil.split(null, "|"));
	}
}
