package app.advertising;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Hashes files (the app's native libraries) and values for the profile.
 */
public final class FileHasher {
    private static final FileHasher INSTANCE = new FileHasher();

    private FileHasher() {
    }

    public static FileHasher getInstance() {
        return INSTANCE;
    }

    /** SHA-256 of the file's content in hex, or null if it is no readable file. */
    public String hashFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return DigestUtils.hex(DigestUtils.hash(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    /** A 64-bit FNV-1a hash of the value. */
    long computeHash(int value) {
        long hash = 0xcbf29ce484222325L;
        for (int shift = 0; shift < 32; shift += 8) {
            hash = (hash ^ (value >>> shift & 0xff)) * 0x100000001b3L;
        }
        return hash;
    }

    /** The network data kept from an earlier collection: none is kept here, so the collector reads the device. */
    String[] getCachedNetworkData() {
        return null;
    }
}
