/*
 * One class serves four unrelated roles, chosen by the constructor and recorded in mode. Mode 1 is
 * a random-access file, 2 a key pair, 0 an audio-focus holder for a BluetoothAudioRouter, and 3 a
 * scope and dispatcher pair. The fields path and file hold different types in each mode and the
 * accessors cast them, so only the methods matching the constructed mode apply. File methods catch
 * their I/O errors and return -1, 0 or false, and a null file makes each of them act as if closed.
 */
package app.core;

import app.core3.ByteStream;
import app.crypto.CryptoKeys;
import app.crypto.PrivateKey2;
import app.crypto.PublicKey2;
import app.log.AppUtils;
import com.seldezo.ui.AudioFocusListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileStream implements ByteStream, CryptoKeys, FileSink {
    public final int mode;
    public Object path;
    public Object file;

    public FileStream() {
        this.mode = 2;
    }

    public FileStream(mk.ContextScope commandScope, kotlinx.coroutines.CoroutineDispatcher gate) {
        this.mode = 3;
        this.file = commandScope;
        this.path = gate;
    }

    public FileStream(BluetoothAudioRouter manager) {
        this.mode = 0;
        this.path = manager;
        this.file = new AudioFocusListener(this);
    }

    public FileStream(String filePath, int access) {
        this.mode = 1;
        this.path = filePath;
        // Access 1 opens the file read-write; any other value opens it read-only.
        String mode = access == 1 ? "rw" : "r";
        try {
            RandomAccessFile raf = new RandomAccessFile(filePath, mode);
            this.file = raf;
            try {
                // Files longer than Integer.MAX_VALUE bytes, or whose length cannot be read, are
                // closed and leave file null.
                if (raf.length() <= Integer.MAX_VALUE) {
                    return;
                }
            } catch (IOException e) {
            }

            // Files larger than an int can address are not opened
            try {
                ((RandomAccessFile) this.file).close();
            } catch (IOException e) {
            }
            this.file = null;
        } catch (Throwable e) {
            // If the open itself throws, file stays null and the error is only logged.
            AppUtils.logDebug("Error opening file" + e);
        }

    }

    public static boolean deleteFile(String path) {

        File f;
        boolean result;
        try {
            f = new File(path);
            // Returns false both when delete fails and when anything throws.
            result = f.delete();
        } catch (Throwable e) {
            result = false;
        }

        return result;
    }

    /** deleteFile under the name that the history index removal calls. */
    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static void createFolder(String path) {
        if (path != null) {
            File f;
            try {
                f = new File(path);
                // mkdirs returns false when the folder already exists, so an existing directory
                // returns quietly and any other failure is logged.
                if (!f.mkdirs()) {
                    boolean exists = f.isDirectory();
                    if (exists) {
                        exists = f.exists();
                        if (exists) {
                            return;
                        }
                    }
                    AppUtils.logDebug("Error creating folder");
                    return;
                }
            } catch (Throwable e) {
                AppUtils.logError("Error opening folder", e);
            }

        }
    }

    @Override
    public boolean seek(int offset) {
        // Delegates to reserve, which seeks rather than reserving space.
        return reserve(offset);
    }

    @Override
    public boolean reserve(int offset) {
        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return false;
        }

        long position = offset;
        try {
            raf.seek(position);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    @Override
    public boolean reserveLong(long value) {
        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return false;
        } else {
            try {
                // setLength truncates or extends the file to value bytes.
                raf.setLength(value);
            } catch (Throwable e) {
                return false;
            }

            return true;
        }
    }

    @Override
    public void close() {
        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return;
        }

        try {
            raf.close();
        } catch (Throwable e) { }

        // Nulling file makes later calls behave as closed and turns a second close into a no-op.
        this.file = null;
    }

    @Override
    public PublicKey2 getPublicKey() {
        // Valid in mode 2, where setPublicKey stores the key into file.
        return (RsaKey) this.file;
    }

    @Override
    public PrivateKey2 getPrivateKey() {
        return (RsaKey) this.path;
    }

    /** In mode 2 (a key pair), sets the public key. */
    public void setPublicKey(PublicKey2 key) {
        this.file = key;
    }

    /** In mode 2 (a key pair), sets the private key. */
    public void setPrivateKey(PrivateKey2 key) {
        this.path = key;
    }

    @Override
    public void sync2() {
        if ((RandomAccessFile) this.file == null) {
            return;
        }

        // Closes the stream when the file at path no longer exists on disk.
        if (!new File((String)this.path).exists()) {
            this.close();
        }

    }

    @Override
    public void flush() {

        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return;
        }

        try {
            FileDescriptor fd = raf.getFD();
            // Forces written data to the storage device, not just out of the stream.
            fd.sync();
        } catch (Throwable throwable) {
        }

    }

    @Override
    public int length() {
        long len;
        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return 0;
        }

        try {
            len = raf.length();
        } catch (Throwable e) {
            return 0;
        }

        return (int) len;
    }

    @Override
    public int write(byte[] buffer) {
        if (buffer != null) {
            return this.write(buffer, 0, buffer.length);
        }
        return 0;
    }

    @Override
    public boolean isValid() {
        if (this.mode == 1) {
            return (RandomAccessFile) this.file != null;
        }

        // Mode 1 needs an open file; the other modes need both fields set.
        return (RsaKey) this.file != null && (RsaKey) this.path != null;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return -1;
        }

        try {
            // Returns the count of bytes read, or -1 at end of file, when no file is open, or on
            // error.
            return raf.read(buffer, offset, length);
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public int write(byte[] buffer, int offset, int length) {
        RandomAccessFile raf = (RandomAccessFile) this.file;
        if (raf == null) {
            return 0;
        }

        try {
            raf.write(buffer, offset, length);
        } catch (Throwable e) {
            // RandomAccessFile.write either writes all length bytes or throws, so the result is
            // either length or 0.
            length = 0;
            return length;
        }

        return length;
    }
}
