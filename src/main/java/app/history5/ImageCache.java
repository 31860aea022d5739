/*
 * Stores a message's images as files whose names, built by buildFileName, carry the item's
 * timestamp, id and a flag. writeFile, readFile and removeEntry work through the cache field,
 * which is set from outside; its i value is the folder the names are joined to. A name built from
 * the same item and flag therefore gives the same path in all three. clearImages scans a folder's
 * images directory on a fresh holder and passes only names that isImageFileName accepts to its a.
 */
package app.history5;

import android.support.v4.media.n_2;
import androidx.compose.material.TextJoins;
import app.clock.BoolRef;
import app.clock.IntentUtils;
import app.core.FileStream;
import app.core3.ParseUtils;
import app.history3.HistoryImageData;
import app.history3.MessageItem;
import java.util.HashMap;

public final class ImageCache {
   public n_2 cache;
   public final String rootDir;

   public ImageCache(String rootDir) {
      this.rootDir = rootDir;
   }

   /** Matches names built by {@link #buildFileName}: timestamp, 32 hex digits and a 0/1 flag. */
   public static boolean isImageFileName(String name) {
      if (name == null) {
         return false;
      } else {
         int dash = name.indexOf('-');
         // Example: a name with the dash at index 10 must be 45 characters long. Its first 10
         // characters and the 32 after the dash must pass isHexString, index 43 must be '-', and
         // index 44 holds the flag.
         if (dash >= 10 && name.length() - 1 - dash - 2 == 32 && ParseUtils.isHexString(0, dash, name) && ParseUtils.isHexString(dash + 1, 32, name) && name.charAt(dash + 33) == '-') {
            char flag = name.charAt(dash + 34);
            return flag == '0' || flag == '1';
         } else {
            return false;
         }
      }
   }

   /** Deletes every cached image of the history stored under folder. */
   public static void removeAll(String folder) {
      clearImages(folder);
   }

   public static void clearImages(String folder) {
      n_2 holder = new n_2(16);
      // The images subfolder of folder, joined by TextJoins.
      holder.i = TextJoins.join(folder, "images");
      holder.open();
      for (String fileName : holder.e()) {
         if (isImageFileName(fileName)) {
            holder.a(fileName);
         }
      }

      holder.delete();
      holder.j = null;
   }

   public final void removeEntry(CacheEntry entry) {
      n_2 cache = this.cache;
      if (cache != null) {
         // Both the flagged and the unflagged name are passed, as either file may exist.
         cache.a(buildFileName(entry, true));
         cache.a(buildFileName(entry, false));
      }
   }

   public final String writeFile(MessageItem item, byte[] bytes, boolean flag) {
      // Needs cache to be set; buildEntryMap checks it before calling.
      String path = IntentUtils.joinPath((String) this.cache.i, buildFileName(item, flag));
      FileStream stream = new FileStream(path, 1);
      if (!stream.isValid()) {
         return null;
      } else {
         stream.reserveLong(0L);
         boolean complete;
         // Only a complete write is flushed and its path returned. A short write deletes the file
         // and returns null, so no partial image stays under a valid name.
         if (bytes.length == stream.write(bytes)) {
            complete = true;
         } else {
            complete = false;
         }

         if (complete) {
            stream.flush();
         }

         stream.close();
         if (complete) {
            return path;
         } else {
            FileStream.deleteFile(path);
            return null;
         }
      }
   }

   public static String buildFileName(MessageItem item, boolean flag) {
      StringBuilder builder = new StringBuilder();
      String timestamp = Long.toString(item.getTimestamp());

      // zero-pad the timestamp to 10 digits
      for (int i = 0; i < 10 - timestamp.length(); ++i) {
         builder.append("0");
      }

      return builder.append(timestamp).append("-").append(item.getId()).append(flag ? "-1" : "-0").toString();
   }

   public final HistoryImageData readFile(MessageItem item, boolean flag) {
      n_2 cache = this.cache;
      if (cache == null) {
         return null;
      } else {
         String path = IntentUtils.joinPath((String) cache.i, buildFileName(item, flag));
         FileStream stream = new FileStream(path, 0);
         if (!stream.isValid()) {
            return null;
         } else {
            int length = stream.length();
            // An empty file or a short read gives null, as a missing file does.
            if (length > 0) {
               byte[] bytes = new byte[length];
               int read = stream.read(bytes, 0, length);
               stream.close();
               if (read == length) {
                  return new HistoryImageData(item.getId(), bytes, flag, path);
               }

               return null;
            } else {
               stream.close();
               return null;
            }
         }
      }
   }

   public final HashMap buildEntryMap(MessageItem item, byte[] image, byte[] flaggedImage) {
      if (this.cache != null && item != null) {
         if (image == null && flaggedImage == null) {
            return null;
         } else {
            HashMap map = new HashMap();
            // The flagged image is written first, then the plain one. Each stored path maps to a
            // BoolRef of its flag.
            if (flaggedImage != null) {
               String path = this.writeFile(item, flaggedImage, true);
               if (path != null) {
                  map.put(path, new BoolRef(true));
               }
            }

            if (image != null) {
               String path = this.writeFile(item, image, false);
               if (path != null) {
                  map.put(path, new BoolRef(false));
               }
            }

            // A failed write leaves its entry out, so the map may be empty but is not null here.
            return map;
         }
      } else {
         return null;
      }
   }
}
