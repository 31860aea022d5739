/*
 * Keeps a bounded data file that it writes as a ring. The constructor opens "data" in the folder
 * and takes the saved write offset from the first four bytes. A file longer than maxSize gets
 * reserveLong(maxSize), and the offset is clamped into 4..maxSize. write puts each record at the
 * stream's current position and continues from offset 4 when it would pass maxSize. Only
 * writeHeader puts the offset back on disk, so a reopened file starts from the offset last stored
 * there.
 */
package app.history5;

import app.core.FileStream;
import app.buffer.HeaderBuffer;

/**
 * Ring-buffer file: the first 4 bytes hold the little-endian write offset,
 * data wraps around to offset 4 once the maximum size is reached.
 */
public final class CappedFile {
   /**
    * null until the constructor opens the data file, and again after close; write and writeHeader
    * do nothing while it is null.
    */
   public FileStream file = null;
   /**
    * Highest offset written so far, or the file length at open. write only raises it, and only
    * clear sets it back to 0.
    */
   public int size;
   /**
    * Offset at which write wraps. The constructor keeps it between 16777216 and 1073741824.
    */
   public int maxSize;
   /**
    * Its bytes array is scratch space for the 4-byte header on read and write. Its offset is the
    * next write position, kept at 4 or more.
    */
   public final HeaderBuffer header = new HeaderBuffer();
   public boolean writable = true;

   public CappedFile(String folder, int limit) {
      // Example: a limit of 5000 becomes 16777216, 2000000000 becomes 1073741824, and 50000000 is
      // kept.
      if (limit >= 16777216) {
         if (limit > 1073741824) {
            limit = 1073741824;
         }

         this.maxSize = limit;
      } else {
         this.maxSize = 16777216;
      }

      FileStream.createFolder(folder);
      this.writable = true;
      if (this.file == null && folder != null) {
         FileStream stream = new FileStream(folder.concat("data"), 1);
         if (stream.isValid()) {
            this.file = stream;
            int length = stream.length();
            // A file of 4 bytes or fewer holds no record after the header, so no offset is read
            // and the clamp below keeps it at 4 or more.
            if (length > 4) {
               byte[] bytes = this.header.bytes;
               if (stream.read(bytes, 0, 4) != 4) {
                  this.header.offset = 4;
               } else {
                  // Little-endian decode: bytes 0x10 0x27 0x00 0x00 give 16 + 39 * 256 = 10000.
                  this.header.offset = (bytes[0] & 255) + ((bytes[1] & 255) << 8) + ((bytes[2] & 255) << 16) + ((bytes[3] & 255) << 24);
               }
            }

            if (length > this.maxSize) {
               stream.reserveLong((long) this.maxSize);
            }

            this.size = stream.length();
            // A stored offset past maxSize is pulled back to maxSize, and one below 4 is raised to
            // 4, so writes never land in the header.
            this.header.offset = Math.max(4, Math.min(this.header.offset, this.maxSize));
         }
      }
   }

   /** Closes the data file; later writes find no file. */
   public final void close() {
      FileStream stream = this.file;
      this.file = null;
      if (stream != null) {
         stream.close();
      }
   }

   /** Forgets the contents: size 0, and the next write goes just past the header. */
   public final void clear() {
      this.size = 0;
      this.header.offset = 4;
   }

   public final void writeHeader() {
      FileStream stream = this.file;
      if (this.writable && stream != null) {
         stream.seek(0);
         byte[] bytes = this.header.bytes;
         int offset = this.header.offset;
         // Encodes the offset in the same little-endian order the constructor decodes; each mask
         // keeps one byte before the shift.
         bytes[0] = (byte) (offset & 255);
         bytes[1] = (byte) ((offset & '\uff00') >> 8);
         bytes[2] = (byte) ((offset & 16711680) >> 16);
         bytes[3] = (byte) ((offset & -16777216) >> 24);
         stream.write(bytes, 0, 4);
         stream.flush();
      }
   }

   public final int write(byte[] data) {
      FileStream stream = this.file;
      if (stream != null && data != null) {
         int length = data.length;
         // Example: maxSize 16777216, offset 16777200 and 40 bytes give end 16777240, overflow 24
         // and firstPart 16. The offset reaches 16777216, then 24 bytes go from 4, ending at 28,
         // and 40 is returned.
         int end = this.header.offset + length;
         int overflow;
         if (end > this.maxSize) {
            overflow = end - this.maxSize;
         } else {
            overflow = 0;
         }

         int firstPart = length - overflow;
         int written = stream.write(data, 0, firstPart);
         // A short first write returns 0 and leaves offset and size unchanged.
         if (written != firstPart) {
            return 0;
         }

         this.header.offset += written;
         if (this.size < this.header.offset) {
            this.size = this.header.offset;
         }

         if (overflow > 0) {
            // wrap around to just past the header
            this.header.offset = 4;
            // The stream is moved to 4 explicitly, since writes otherwise go to the stream's
            // current position.
            stream.seek(4);
            int wrapped = stream.write(data, firstPart, overflow);
            this.header.offset += wrapped;
            written += wrapped;
         }

         if (this.size < this.header.offset) {
            this.size = this.header.offset;
         }

         return written;
      }

      return 0;
   }
}
