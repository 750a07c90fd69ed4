/*
 * Checks the Base64 codec, the hex formatting and the MD5 and SHA-1 digests against fixed expected
 * strings. encode takes the name of a charset for its output and puts a newline after every 76
 * characters. decode skips whitespace, returns null for a byte outside the alphabet, and must undo
 * encode for every input length.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CodecTest {

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void encodeGivesStandardBase64WithANewlineAfterEvery76Characters() throws Exception {
        assertEquals("TWFu", Base64.encode(ascii("Man"), "US-ASCII"));
        // 0xff 0xef splits into the 6-bit values 63, 62 and a 4-bit rest padded to 60, so this
        // checks the '/' and '+' characters and the single '=' pad.
        assertEquals("/+8=", Base64.encode(new byte[] {(byte) 0xff, (byte) 0xef}, "US-ASCII"));
        byte[] data = new byte[60];
        String encoded = Base64.encode(data, "US-ASCII");
        // 60 bytes make 20 groups of three and so 80 characters: 76 on the first line, a newline,
        // then the last 4, with no trailing newline.
        assertEquals(repeat('A', 76) + "\n" + "AAAA", encoded);
    }

    @Test
    public void decodeReversesEncodeForEachLeftover() throws Exception {
        byte[] all = new byte[61];
        for (int i = 0; i < all.length; i++) {
            // The byte cast keeps the low 8 bits, so the values spread over the signed range,
            // negatives included; i = 0 gives -100.
            all[i] = (byte) (i * 37 - 100);
        }
        // Lengths 0 to 61 cover all three remainders modulo 3, so input needing no padding, two
        // '=' and one '=' is each round-tripped.
        for (int length = 0; length <= 61; length++) {
            byte[] data = java.util.Arrays.copyOf(all, length);
            assertArrayEquals(data, Base64.decode(ascii(Base64.encode(data, "US-ASCII"))));
        }
    }

    @Test
    public void decodeSkipsWhitespaceAndRefusesBytesOutsideTheAlphabet() {
        // Spaces, CR, LF and tab are skipped, so this decodes as "TWFueQ==", which is "Many".
        assertArrayEquals(ascii("Many"), Base64.decode(ascii("TW Fu\r\neQ\t==\n")));
        assertNull(Base64.decode(ascii("TWF*")));
        assertArrayEquals(new byte[0], Base64.decode(ascii("\r\n\r\n  ")));
        // Pads and whitespace alone give an empty array, not null.
        assertArrayEquals(new byte[0], Base64.decode(ascii("== \n==")));
    }

    @Test
    public void digestsGiveTheKnownValues() {
        // The separator follows every byte, the last one included, and false gives lowercase hex.
        assertEquals("0a:ff:", HexDigest.toHex(new byte[] {0x0a, (byte) 0xff}, ":", false));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HexDigest.md5Hex(ascii("abc"), false));
        // true switches to uppercase; this is the digest of empty input.
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", HexDigest.md5Hex(new byte[0], true));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                HexDigest.toHex(Sha1.sha1(ascii("abc")), "", false));
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
