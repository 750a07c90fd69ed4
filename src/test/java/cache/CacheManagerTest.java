/*
 * Exercises CacheManager's session tree. The root session sits at ".cesium" in the app's data
 * directory, child sessions are nested subdirectories, and text files inside a session are written
 * either plain or encrypted. resolveFrom rebuilds a session chain under another base directory and
 * returns a session that refuses to be moved again.
 */
package cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CacheManager manager = new CacheManager(app);

    @Test
    public void rootSessionIsCesiumUnderTheDataDirWithChildrenBelow() {
        CacheManager.CacheSession root = manager.getRootSession();
        File expected = new File(app.getApplicationInfo().dataDir, ".cesium");
        assertEquals(expected, root.getDir());
        // Getting the root creates its directory, and later calls return the same session object.
        assertTrue(expected.isDirectory());
        assertSame(root, manager.getRootSession());
        // Each child adds one path segment, so words and then day map to .cesium/words/day.
        assertEquals(new File(expected, "words/day"), root.child("words").child("day").getDir());
    }

    @Test
    public void writeAndReadTextPlainAndEncrypted() throws Exception {
        CacheManager.CacheSession session = manager.getRootSession().child("words");
        assertTrue(session.writeText("plain.txt", "apple", false));
        // Plain text is stored as its exact UTF-8 bytes.
        assertArrayEquals("apple".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(session.getFile("plain.txt").toPath()));
        assertEquals("apple", session.readText("plain.txt", false));

        assertTrue(session.writeText("secret.txt", "a secret word list", true));
        String stored = new String(Files.readAllBytes(session.getFile("secret.txt").toPath()),
                StandardCharsets.ISO_8859_1);
        // ISO-8859-1 turns every byte into one char, so if the plain text had been stored,
        // "secret" would be found here; it must not be.
        assertFalse(stored.contains("secret"));
        assertEquals("a secret word list", session.readText("secret.txt", true));
        // The encrypted flag has to match on reading: reading an encrypted file as plain gives a
        // different string.
        assertNotEquals("a secret word list", session.readText("secret.txt", false));

        // A file that does not exist reads as an empty string, not as null or an exception.
        assertEquals("", session.readText("missing.txt", false));
    }

    @Test
    public void resolveFromRebuildsTheChainAndAnIsolatedSessionRefuses() {
        File other = new File(app.getCacheDir(), "backup");
        CacheManager.CacheSession moved = manager.getRootSession().child("words").resolveFrom(other);
        // The chain from the root down to words is rebuilt under the new base, giving
        // backup/.cesium/words.
        assertEquals(new File(other, ".cesium/words"), moved.getDir());
        assertTrue(moved.writeText("a.txt", "x", false));
        assertEquals("x", moved.readText("a.txt", false));
        // A session returned by resolveFrom refuses a second move with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> moved.resolveFrom(other));
    }
}
