/*
 * Saves streamed data as files named by the key's hash code, copying into a .tmp file first and
 * renaming it into place only after the whole stream was read. getFile chooses the directory: the
 * cache directory, or the reserve directory when the cache directory is missing and can't be
 * created. writeToFile reports progress through IoUtils.shouldStopLoading after each chunk and
 * returns false when copying is stopped or the rename fails, deleting the temporary file in both
 * cases.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger2;
import support.Closeables;

public final class DiskCache {
    public static final Bitmap.CompressFormat compressFormat;
    public final Logger2 fileNameGenerator;
    public final File reserveDir;
    public final File cacheDir;

    static {
        compressFormat = Bitmap.CompressFormat.PNG;
    }

    public DiskCache(File file, File file2, Logger2 fileNameGenerator) {
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = file;
        this.reserveDir = file2;
        this.fileNameGenerator = fileNameGenerator;
    }

    public final boolean writeToFile(String str, InputStream inputStream, ProgressCallback progressCallback) throws IOException {
        boolean isSaved = false;
        File file = getFile(str);
        // Writing to a sibling .tmp file means a partly copied or stopped download never appears
        // under the name getFile returns.
        File file2 = new File(file.getAbsolutePath() + ".tmp");
        try {
            OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file2), 32768);
            try {
                // available() can be zero for streams whose length is not known; 512000 is then
                // only the assumed total passed to the progress check, not a limit on how much is
                // copied.
                int available = inputStream.available();
                if (available <= 0) {
                    available = 512000;
                }
                byte[] bArr = new byte[32768];
                // The progress callback returns true when copying should stop
                if (!IoUtils.shouldStopLoading(progressCallback, 0, available)) {
                    int i = 0;
                    do {
                        int read = inputStream.read(bArr, 0, 32768);
                        if (read == -1) {
                            // End of stream is the only place isSaved becomes true, so stopping
                            // early or an IOException leaves it false.
                            bufferedOutputStream.flush();
                            isSaved = true;
                            break;
                        }
                        bufferedOutputStream.write(bArr, 0, read);
                        i += read;
                    } while (!IoUtils.shouldStopLoading(progressCallback, i, available));
                }
            } finally {
                Closeables.closeQuietly(bufferedOutputStream);
            }
        } finally {
            // A failed rename counts as a failed save, so the temporary file is deleted below and
            // false is returned.
            if (isSaved && !file2.renameTo(file)) {
                isSaved = false;
            }
            if (!isSaved) {
                file2.delete();
            }
        }
        return isSaved;
    }

    public final File getFile(String str) {
        // Keys with equal hash codes share one file; for example "Aa" and "BB" both hash to 2112.
        String valueOf = String.valueOf(str.hashCode());
        File file2 = this.cacheDir;
        // Falls back to the reserve directory when the cache directory can't be created
        if (!file2.exists() && !file2.mkdirs()) {
            File reserve = this.reserveDir;
            // When the reserve is null or can't be created either, the returned path still points
            // into the cache directory that doesn't exist.
            if (reserve != null && (reserve.exists() || reserve.mkdirs())) {
                file2 = reserve;
            }
        }
        return new File(file2, valueOf);
    }
}
