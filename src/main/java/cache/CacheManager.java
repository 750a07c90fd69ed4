/*
 * Manages text files under a hidden directory in the app's data dir, optionally passed through
 * DataCipher. CacheSession objects form a chain of named directories that resolve lazily: a
 * session with no dir builds its path from its parent's, ending at the data dir, and caches the
 * result. The static readFile and writeFile helpers do the I/O, create the target directory first,
 * and report failure as an empty string or false instead of throwing.
 */
package cache;

import android.content.Context;

import crypto.DataCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import util.Streams;

public class CacheManager {
    public Context context;
    /**
     * Created lazily by getRootSession and shared by every later caller.
     */
    public CacheSession rootSession;

    public final class CacheSession {
        public File dir;
        /**
         * True only for sessions built from a fixed File; named sessions set it to false in their
         * constructor.
         */
        public boolean isolated = true;
        public String name;
        public CacheSession parent;

        public CacheSession(String name, CacheSession parent) {
            this.name = name;
            this.parent = parent;
            this.isolated = false;
        }

        /**
         * Pins the directory directly, so getDir never consults a parent and resolveFrom is
         * refused.
         */
        public CacheSession(File file) {
            this.dir = file;
            this.name = file.getName();
        }

        public CacheSession child(String name) {
            return new CacheSession(name, this);
        }

        public void ensureDir() {
            getDir().mkdirs();
        }

        /**
         * Walks up the parents recursively on the first call. For example, a child "logs" of the
         * root resolves to dataDir/.cesium/logs and is then cached in dir.
         */
        public File getDir() {
            if (this.dir != null) {
                return this.dir;
            }
            File file;
            if (this.parent == null) {
                file = new File(CacheManager.this.getDataDir(), this.name);
            } else {
                file = new File(this.parent.getDir(), this.name);
            }
            this.dir = file;
            return this.dir;
        }

        public File getFile(String fileName) {
            return new File(getDir(), fileName);
        }

        public String getName() {
            return this.name;
        }

        public CacheSession getParent() {
            return this.parent;
        }

        public String readText(String fileName, boolean encrypted) {
            return CacheManager.readFile(getDir(), fileName, "UTF-8", encrypted);
        }

        /**
         * Replays the chain of names from the root down onto another base. For session b under a
         * under the root, base gives base/.cesium/a/b as a new isolated session.
         */
        public CacheSession resolveFrom(File file) {
            if (this.isolated) {
                throw new IllegalStateException("isolate session is not support");
            }
            List<String> names = new ArrayList<>();
            CacheSession session = this;
            // Names are collected child first, so the loop below walks the list backwards.
            do {
                names.add(session.getName());
                session = session.getParent();
            } while (session != null);
            for (int i = names.size() - 1; i >= 0; i--) {
                file = new File(file, names.get(i));
            }
            return new CacheSession(file);
        }

        public boolean writeText(String fileName, String content, boolean encrypted) {
            return CacheManager.writeFile(getDir(), fileName, content, "UTF-8", encrypted);
        }
    }

    public CacheManager(Context context) {
        this.context = context;
        // This is the same .cesium path the root session resolves to, so it exists before any
        // session writes.
        getCacheDir().mkdirs();
    }

    public static void ensureDir(File file) {
        file.mkdirs();
    }

    public final File getCacheDir() {
        return new File(getDataDir(), ".cesium");
    }

    public static String readFile(File dir, String fileName, String charsetName, boolean encrypted) {
        ensureDir(dir);
        File file = new File(dir, fileName);
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of file; a 0 also ends the loop here.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            byte[] bytes = outputStream.toByteArray();
            if (encrypted) {
                bytes = new DataCipher().decrypt(bytes);
            }
            return new String(bytes, charsetName);
        } catch (Exception e) {
            return "";
        } finally {
            Streams.closeQuietly(inputStream);
            Streams.closeQuietly(outputStream);
        }
    }

    public static boolean writeFile(File dir, String fileName, String content, String charsetName, boolean encrypted) {
        ensureDir(dir);
        File file = new File(dir, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (encrypted) {
                // Encrypted content is encoded with the platform default charset, not charsetName,
                // before encryption.
                fileOutputStream.write(new DataCipher().encrypt(content.getBytes()));
            } else {
                fileOutputStream.write(content.getBytes(charsetName));
            }
        } catch (Exception e) {
            return false;
        } finally {
            Streams.closeQuietly(fileOutputStream);
        }
        // True only when the whole content was written without an exception; an existing file is
        // overwritten.
        return true;
    }

    public File getDataDir() {
        return new File(this.context.getApplicationInfo().dataDir);
    }

    /**
     * Synchronized so that concurrent first calls share one root session.
     */
    public synchronized CacheSession getRootSession() {
        if (this.rootSession == null) {
            this.rootSession = new CacheSession(".cesium", null);
        }
        return this.rootSession;
    }
}
