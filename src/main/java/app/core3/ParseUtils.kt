/*
 * Collects shared helpers for parsing and ordering strings, numbers and JSON values, plus
 * crash-report calls. Most list helpers rely on Collections.binarySearch with a Comparator2, so a
 * list must already be sorted by the same comparator that is passed in; otherwise results and
 * insertion points are meaningless. The text normalizers are built from replaceAll and
 * normalizeLineBreaks. The numeric parsers report bad input by throwing NumberFormatException
 * through throwInvalidInt and throwInvalidLong. The only mutable shared state is
 * crashReportingEnabled, which gates every Crashlytics call, and the one-line members near the end
 * forward to the full methods under other names.
 */
package app.core3

import androidx.compose.material.TextJoins
import app.clock.Comparator2
import app.clock.IntentUtils
import app.clock.Strings
import app.model.Entry
import app.strings.StringConcat
import app.text.TextHelpers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.valnetra.d_2
import java.net.URL
import java.util.Collections
import kotlin.math.abs
import kotlin.math.min
import kotlin.reflect.d0_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parsing, ordering, and string utilities.
 */
object ParseUtils {
  /**
   * Splits on dots into at most four integers, and missing parts stay 0. For example, "2.5.1"
   * gives [2, 5, 1, 0] and "3" gives [3, 0, 0, 0]. A non-numeric part stops parsing, and the parts
   * already read are kept, so "1.x.3" gives [1, 0, 0, 0].
   */
  @JvmStatic fun parseVersion(mobileVersion: String): IntArray {
    val values = IntArray(4)
    values[0] = 0
    values[1] = 0
    values[2] = 0
    values[3] = 0
    try {
      var start = 0
      var count = 0
      while (true) {
        val dot: Int = mobileVersion.indexOf(".", start)
        // A dot at index 0 ends the loop, as does a fourth dot, and the rest of the string is then
        // parsed as the last part.
        if (dot > 0 && count < 3) {
          values[count] = mobileVersion.substring(start, dot).toInt()
          start = dot + 1
          count++
          continue
        }
        // With no dot left, the whole remainder becomes the final part, so "1.2.3.4.5" tries to
        // parse "4.5" into slot 3, fails, and leaves that slot at 0.
        values[count] = mobileVersion.substring(start).toInt()
        break
      }
    } catch (exception: Throwable) {
    }
    // The result is never null, and all slots default to 0 on any failure.
    return values
  }

  /**
   * Omits the key entirely for false, so readers must treat a missing key as false.
   */
  @JvmStatic fun putIfTrue(json: JSONObject, key: String, value: Boolean) {
    if (value) {
      json.put(key, value)
    }
  }

  /**
   * Null and empty strings are both left out of the object.
   */
  @JvmStatic fun putNonEmptyString(key: String, value: String?, json: JSONObject) {
    if (value != null && value.isNotEmpty()) {
      json.put(key, value)
    }
  }

  /**
   * Null array entries are skipped, and the key is written only if at least one non-null value
   * remains.
   */
  @JvmStatic fun putNonEmptyStringArray(json: JSONObject, key: String, values: Array<String?>?) {
    if (values != null && values.isNotEmpty()) {
      val jsonArray = JSONArray()
      for (count in values.indices) {
        val value = values[count]
        if (value != null) {
          jsonArray.put(value)
        }
      }
      if (jsonArray.length() > 0) {
        json.put(key, jsonArray)
      }
    }
  }

  /**
   * Unlike putNonEmptyStringArray, this always writes the key, using an empty array for a null or
   * empty input.
   */
  @JvmStatic fun putStringArray(json: JSONObject, key: String, values: Array<String?>?) {
    val jsonArray = JSONArray()
    if (values != null && values.isNotEmpty()) {
      for (count in values.indices) {
        val value = values[count]
        if (value != null) {
          jsonArray.put(value)
        }
      }
    }
    json.put(key, jsonArray)
  }

  /**
   * Sorts items by cmpContact, removes later duplicates and, if cmpTrim is given, trims the list
   * to maxSize. With shouldTrim, every value that occurred more than once is dropped completely:
   * [a, b, b, c] becomes [a, c]. Without it, the first copy is kept and the result is [a, b, c].
   * Removed duplicates and trimmed items go into removedItems only when deduplicate is true.
   * Returns true if any duplicate was seen or any item was trimmed.
   */
  @JvmStatic fun trimSortedList(
    items: ArrayList<*>?, removedItems: ArrayList<Any?>?,
    cmpContact: Comparator2, cmpTrim: Comparator2?,
    maxSize: Int, deduplicate: Boolean, shouldTrim: Boolean
  ): Boolean {
    var findRemoved = false
    if (items != null) {
      if (!items.isEmpty()) {
        items.sortWith(cmpContact)
        var isDup = false
        var index = 1
        while (index < items.size) {
          // After a removal, index stays put, so the next item is compared with the same surviving
          // first copy.
          if (cmpContact.compare(items[index], items[index - 1]) == 0) {
            isDup = true
            findRemoved = true
            if (deduplicate && removedItems != null) {
              removedItems.add(items[index])
            }
            items.removeAt(index)
          } else {
            // Removing index - 1 shifts the current item into that slot, so index is not advanced
            // here. The first copy of a duplicated run is discarded without being added to
            // removedItems.
            if (isDup && shouldTrim)
              items.removeAt(index - 1)
            else
              index++
            isDup = false
          }
        }
        // Handles a duplicated run that reaches the end of the list, which the loop above never
        // closes.
        if (isDup && shouldTrim) {
          items.removeAt(items.size - 1)
        }
        if (cmpTrim != null) {
          if (!items.isEmpty() && items.size > maxSize) {
            // Items are removed from the front of cmpTrim order, so the ones that sort first under
            // cmpTrim go. Afterwards the list is sorted back into cmpContact order for callers.
            items.sortWith(cmpTrim)
            val trimCount = items.size - maxSize
            for (j in 0 until trimCount) {
              if (deduplicate && removedItems != null) {
                removedItems.add(items[0])
              }
              items.removeAt(0)
              findRemoved = true
            }
            items.sortWith(cmpContact)
          }
        }
      }
    }
    return findRemoved
  }

  /**
   * Caps items at maxSize: ordered by cmpTrim, the items past maxSize are removed (into
   * removedItems when given) and the rest keep their order. Returns how many were removed.
   */
  @JvmStatic fun trimList(cmpTrim: Comparator2, items: MutableList<*>, maxSize: Int, removedItems: MutableList<*>?): Int {
    if (items.size <= maxSize) return 0
    // maxSize must not be negative, because drop rejects a negative count. Removal matches by
    // identity (===), so a distinct object that only compares equal stays in the list.
    val dropped = items.sortedWith(cmpTrim).drop(maxSize)
    @Suppress("UNCHECKED_CAST")
    (items as MutableList<Any?>).removeAll { item -> dropped.any { it === item } }
    @Suppress("UNCHECKED_CAST")
    (removedItems as MutableList<Any?>?)?.addAll(dropped)
    return dropped.size
  }

  /**
   * Replaces occurrences one at a time from the left and rescans from the start after each one, so
   * replacements can create new matches. For example, four spaces with "  " to " " become one
   * space. Any null argument returns text unchanged.
   */
  @JvmStatic fun replaceAll(text: String?, s1: String?, s2: String?): String? {
    var result: String? = text
    if (result != null && s1 != null && s2 != null) {
      var index: Int = result.indexOf(s1)
      if (index > -1) {
        // If s2 contains s1, rescanning would never end, so only the first occurrence is replaced.
        // An empty s1 also counts, because every string contains "", and that case inserts s2 once
        // at the front.
        val nestedProblem: Boolean = s2.contains(s1)
        do {
          val stringBuilder = StringBuilder()
          stringBuilder.append(result!!.substring(0, index))
          stringBuilder.append(s2)
          stringBuilder.append(result!!.substring(s1.length + index))
          result = stringBuilder.toString()
          index = result.indexOf(s1)
        } while (!nestedProblem && index > -1)
      }
    }
    return result
  }

  /**
   * Null counts as "". Passing the longer length lets compareChars compare every character, so
   * this is a plain char-code comparison in which a prefix sorts first ("ab" < "abc").
   */
  @JvmStatic fun compareStrings(s1: CharSequence?, s2: CharSequence?): Int {
    val cs1: CharSequence = s1 ?: ""
    var cs2: CharSequence = s2 ?: ""
    val len1: Int = cs1.length
    val len2: Int = cs2.length
    val total: Int = if (len1 > len2) len1 else len2
    return compareChars(cs1, cs2, total, false)
  }

  @JvmStatic fun compareStringsIgnoreCase(one: CharSequence?, two: CharSequence?): Int {
    return compareCharsIgnoreCase(one ?: "", two ?: "")
  }

  /**
   * Compares the four numeric parts in order. Note the sign: the result is 1 when two is the
   * higher version and -1 when one is higher. For example, ("1.2", "1.10") gives 1, because 10 > 2
   * at the second part.
   */
  @JvmStatic fun compareVersions(one: String?, two: String?): Int {
    val a: String = one ?: ""
    val b: String = two ?: ""
    val oneVersions = parseVersion(a)
    val twoVersions = parseVersion(b)
    for (i in 0..3) {
      if (twoVersions[i] <= oneVersions[i]) {
        if (twoVersions[i] < oneVersions[i]) {
          return -1
        }
      } else {
        return 1
      }
    }
    return 0
  }

  /**
   * Does nothing unless crashReportingEnabled is set.
   */
  @JvmStatic fun setCrashUserId(userId: String?) {
    if (crashReportingEnabled) {
      FirebaseCrashlytics.getInstance().setUserId(userId)
    }
  }

  /**
   * Inserts at the binary-search insertion point, keeping contacts sorted by cmp. An element that
   * compares equal to an existing one is rejected, and false is returned.
   */
  @JvmStatic fun <T> addSorted(cmp: Comparator2?, element: T, contacts: MutableList<T>): Boolean {
    val index: Int = Collections.binarySearch(contacts, element, cmp)
    if (index >= 0) {
      return false
    }
    // A negative search result encodes the insertion point as -(point) - 1, so -index - 1 recovers
    // it. For example, -3 maps to position 2.
    contacts.add(-index - 1, element)
    return true
  }

  /**
   * Returns the stored element, which may be a different object from the one searched for, or null
   * if nothing compares equal.
   */
  @JvmStatic fun <T> findSorted(cmp: Comparator2?, element: T, contacts: List<T>): T? {
    val index: Int = Collections.binarySearch(contacts, element, cmp)
    return if (index >= 0) {
      contacts[index]
    } else null
  }

  /**
   * Returns the index of an element equal under cmp, or -1. The list must be sorted by cmp.
   */
  @JvmStatic fun <T> indexOfSorted(cmp: Comparator2, element: T, contacts: List<T>): Int {
    val index: Int = Collections.binarySearch(contacts, element, cmp)
    val `val`: Int = index
    return if (`val` < 0 || `val` >= contacts.size || cmp.compare(element, contacts[`val`]) != 0
    ) {
      -1
    } else `val`
  }

  /** As above, with a comparator of the list's own items. */
  @JvmStatic fun <T> indexOfSorted(cmp: Comparator<in T>, element: T, contacts: List<T>): Int {
    val index: Int = Collections.binarySearch(contacts, element, cmp)
    return if (index < 0 || index >= contacts.size || cmp.compare(element, contacts[index]) != 0) -1 else index
  }

  /**
   * Removes and returns the matching stored element, or returns null and leaves the list
   * unchanged.
   */
  @JvmStatic fun <T> removeSorted(cmp: Comparator2, element: T, contacts: MutableList<T>): T? {
    val index: Int = Collections.binarySearch(contacts, element, cmp)
    return if (index < 0 || index >= contacts.size) {
      null
    } else if (cmp.compare(element, contacts[index]) != 0) {
      null
    } else contacts.removeAt(index)
  }

  /**
   * These three wrappers use nameOrder, so the list must be kept in case-insensitive order, and
   * strings differing only in case count as one entry.
   */
  @JvmStatic fun addSortedIgnoreCase(str: String, contacts: ArrayList<String>) {
    ParseUtils.addSorted(nameOrder, str, contacts)
  }

  @JvmStatic fun containsSortedIgnoreCase(str: String, contacts: ArrayList<String>): Boolean {
    return ParseUtils.findSorted(nameOrder, str, contacts) != null
  }

  @JvmStatic fun removeSortedIgnoreCase(str: String, contacts: ArrayList<String>) {
    ParseUtils.removeSorted(nameOrder, str, contacts)
  }

  /**
   * Removes only adjacent equal items, so contacts should be sorted by cmp first. It walks from
   * the end so that each removal does not shift items not yet visited, and the first item of each
   * run survives. For example, [a, a, a, b] loses two items and returns 2.
   */
  @JvmStatic fun <T> removeDuplicates(cmp: Comparator2?, contacts: MutableList<T>): Int {
    var i: Int = contacts.size - 1
    var removed: Int = 0
    while (i > 0) {
      if (cmp!!.compare(contacts[i], contacts[i - 1]) == 0) {
        removed++
        contacts.removeAt(i)
      }
      i--
    }
    return removed
  }

  /**
   * Both null gives true, exactly one null gives false, and an empty prefix always matches a
   * non-null s.
   */
  @JvmStatic fun startsWithIgnoreCase(s: String?, prefix: CharSequence?): Boolean {
    if (s != null && prefix != null) {
      if (prefix.length > s.length) {
        return false
      }
      val length: Int = prefix.length
      // Plain strings use regionMatches. Other CharSequence types fall back to the character loop
      // below, which accepts a pair if either their upper-case or their lower-case forms agree.
      if (prefix is String) {
        return s.regionMatches(0, prefix, 0, length, ignoreCase = true)
      }
      for (j in 0 until length) {
        val c1: Char = s.get(j)
        val c2: Char = prefix[j]
        val differentCase: Boolean =
          c1.uppercaseChar() != c2.uppercaseChar() && c1.lowercaseChar() != c2.lowercaseChar()
        if (c1 != c2 && differentCase) {
          return false
        }
      }
      return true
    }
    return s == null && prefix == null
  }

  /**
   * Like compareStrings but case-folded, and it takes non-null arguments only.
   */
  @JvmStatic fun compareCharsIgnoreCase(s: CharSequence, s2: CharSequence): Int {
    val lenA: Int = s.length
    val lenB: Int = s2.length
    val total: Int = if (lenA <= lenB) lenB else lenA
    return compareChars(s, s2, total, true)
  }

  /**
   * Removes at most one leading '[' and one trailing ']'. For example, "[::1]" gives "::1", and a
   * string without brackets is returned unchanged.
   */
  @JvmStatic fun stripBrackets(str: String?): String? {
    if (str == null) {
      return null
    }
    val start: Int = if (str.startsWith("[")) 1 else 0
    val length: Int = if (str.endsWith("]")) str.length - 1 else str.length
    return str.substring(start, length)
  }

  /**
   * The contents of list1 are copied first, because list1 is cleared before list2 is read into it.
   */
  @JvmStatic fun swapContents(list1: ArrayList<Any?>, list2: ArrayList<Any?>) {
    val list3 = ArrayList<Any?>(list1)
    list1.clear()
    list1.addAll(list2)
    list2.clear()
    list2.addAll(list3)
  }

  /**
   * Null input gives null. Otherwise the result is the UTF-8 encoding of str.
   */
  @JvmStatic fun toUtf8Bytes(str: String?): ByteArray? {
    var byteArray: ByteArray? = null
    if (str == null) {
      return null
    }
    try {
      byteArray = str.toByteArray(Charsets.UTF_8)
    } catch (exception: Throwable) {
    }
    return byteArray
  }

  /**
   * Returns null for a null array, a negative offset, a zero or negative length, or a range past
   * the end. An empty range therefore gives null, not "".
   */
  @JvmStatic fun bytesToUtf8String(offset: Int, length: Int, bytes: ByteArray?): String? {
    if (bytes != null && offset >= 0 && length > 0 && offset + length <= bytes.size) {
      return try {
        String(bytes, offset, length, Charsets.UTF_8)
      } catch (exception: Throwable) {
        null
      }
    }
    return null
  }

  /**
   * Trims, converts CRLF to LF and drops lone CR, then caps blank-line runs. Because replaceAll
   * rescans, any run of four or more newlines shrinks to three: six newlines step down 6→5→4→3.
   * Tabs then become spaces, runs of spaces shrink to one, and the result is trimmed again,
   * because the space collapsing can leave a space at either end. Trimming removes every char up
   * to ' ', so control characters at the ends also go.
   */
  @JvmStatic fun normalizeWhitespace(str: String?): String? {
    if (str == null) {
      return null
    }
    val trimmed = str.trim { it <= ' ' }
    // The search string is four newlines (one initial plus three appended) and the replacement is
    // three.
    val oldNewLines = StringBuilder("\n")
    val newNewLines = StringBuilder()
    for (i in 0..2) {
      oldNewLines.append("\n")
      newNewLines.append("\n")
    }
    return ParseUtils.replaceAll(
      ParseUtils.replaceAll(
        ParseUtils.replaceAll(
          ParseUtils.normalizeLineBreaks(trimmed),
          oldNewLines.toString(),
          newNewLines.toString()
        ),
        "\t", " "
      ), "  ", " "
    )?.trim { it <= ' ' }
  }

  /** The index of the first element that cmp finds equal to item, or -1. */
  @JvmStatic fun <T> findIndex(cmp: Comparator2, item: T?, list: List<T>): Int = list.indexOfFirst { cmp.compare(it, item) == 0 }

  /**
   * A linear scan that returns the first element equal under cmp, so the list need not be sorted.
   */
  @JvmStatic fun <T> findFirstEqual(cmp: Comparator2?, item: T, zsList: List<T>): T? {
    var index = 0
    while (true) {
      if (index < zsList.size) {
        val a: T = zsList[index]
        if (cmp!!.compare(a, item) == 0) {
          return a
        }
        index++
      } else {
        return null
      }
    }
  }

  /**
   * Removes the smallest items from [list] until it holds [maxSize] items, appending them to
   * [target] if given, and returns how many were removed.
   */
  @JvmStatic fun <T> extractSmallest(
    cmp: Comparator2, list: ArrayList<T>?,
    maxSize: Int, target: ArrayList<T>?
  ): Int {
    // Nothing is removed when the list is null, when maxSize is 0 or less, or when the list is
    // already small enough, and 0 is returned.
    if (list != null) {
      if (maxSize > 0) {
        if (list.size > maxSize) {
          val extractCount = list.size - maxSize
          val kept = ArrayList<T>()
          val keptIndices = ArrayList<Int>()
          val size = extractCount + 1
          kept.ensureCapacity(size)
          keptIndices.ensureCapacity(size)
          for (i in list.indices) {
            val candidate: T = list[i]
            // kept holds the extractCount smallest items seen so far, in cmp order, with their
            // original positions in keptIndices. Once it is full, only a candidate not larger than
            // the current largest kept item can enter.
            if (kept.size >= extractCount) {
              if (cmp.compare(candidate, kept[kept.size - 1]) > 0) {
                continue
              }
            }
            // Inserting at the first equal position and then dropping the last entry means a later
            // item equal to the largest kept item replaces the earlier one.
            val insertAt: Int = ParseUtils.lowerBoundIndex(cmp, candidate, kept)
            kept.add(insertAt, candidate)
            keptIndices.add(insertAt, i)
            // Trimming the last entry keeps the buffer at extractCount, so each insertion costs at
            // most a shift of extractCount items.
            if (kept.size > extractCount) {
              kept.removeAt(kept.size - 1)
              keptIndices.removeAt(keptIndices.size - 1)
            }
          }
          // The indices are sorted separately from kept. The removal loop below walks them from
          // the last entry back, so with ascending order the highest position goes first and the
          // lower positions stay valid.
          Collections.sort(keptIndices, IntentUtils.intComparator)
          if (target != null) {
            target.ensureCapacity(target.size + keptIndices.size)
          }
          var j = 0
          // target receives the items in cmp order from kept, independent of the removal order.
          // For example, with [5, 1, 4, 2] and maxSize 2, positions 3 and 1 are removed, the list
          // keeps [5, 4], and target gets [1, 2].
          while (j < keptIndices.size) {
            val idx: Int = keptIndices[keptIndices.size - 1 - j]
            list.removeAt(idx)
            if (target != null) {
              target.add(kept[j])
            }
            j++
          }
          return extractCount
        }
      }
    }
    return 0
  }

  /**
   * Keeps the first occurrence of each value in its original position. seen is a helper list kept
   * sorted by cmp, and addSorted returns false for a value already present, which causes the
   * current item to be removed.
   */
  @JvmStatic fun <T> removeDuplicatesKeepingOrder(cmp: Comparator2, list: ArrayList<T>) {
    val seen = ArrayList<T>()
    val iterator = list.iterator()
    while (iterator.hasNext()) {
      if (!addSorted(cmp, iterator.next(), seen)) {
        iterator.remove()
      }
    }
  }

  /**
   * When reporting is enabled, msg must be non-null, and d0_2.h is called first when present. When
   * reporting is disabled, nothing happens, even for null.
   */
  @JvmStatic fun logCrashMessage(msg: String?) {
    if (crashReportingEnabled) {
      d0_2.h?.reportConfigToCrashlytics()
      FirebaseCrashlytics.getInstance().log(msg!!)
    }
  }

  /**
   * Identical values are equal at once. Near zero, or when the difference is extremely small, a
   * relative test would be meaningless, so an absolute threshold is used instead. Otherwise the
   * values count as equal when the difference is under 0.01% of |a| + |b|. For example, 1.0 and
   * 1.00005 give about 2.5e-5, so they count as equal.
   */
  @JvmStatic fun almostEqual(a: Double, b: Double): Boolean {
    val absA: Double = abs(a)
    val absB: Double = abs(b)
    val diff: Double = abs(a - b)
    if (a == b) {
      return true
    } else if (a == 0.0 || b == 0.0 || diff < 2.2250738585072014e-308) {
      // When one value is exactly 0.0, only a difference below this tiny absolute bound counts.
      // For example, 0.0 and 1e-10 are not equal.
      return diff < 2.225073858507e-312
    }
    // min caps the sum, so a sum that overflows to infinity cannot reach the division.
    return diff / min(absA + absB, Double.MAX_VALUE) < 0.0001
  }

  /**
   * Collects field s from each object element of arr, skipping non-object elements. A missing
   * field reads as "". Returns null, not an empty list, when nothing is collected.
   */
  @JvmStatic fun extractStrings(s: String, arr: JSONArray?): ArrayList<String>? {
    var results: ArrayList<String>? = null
    if (arr != null) {
      for (i in 0 until arr.length()) {
        val entry: JSONObject? = arr.optJSONObject(i)
        if (entry != null) {
          val v: String = entry.optString(s, "")
          // Values for which d_2.p returns true are not collected.
          if (!d_2.p(v)) {
            if (results == null) {
              results = ArrayList()
            }
            results.add(v)
          }
        }
      }
    }
    return results
  }

  /**
   * Returns null when json is null, when the key is missing or not an array (getJSONArray throws
   * JSONException, which is caught), or when no element yields a non-empty string.
   */
  @JvmStatic fun parseEntries(key: String, json: JSONObject?): Array<Entry>? {
    var entries: Array<Entry>? = null
    if (json != null) {
      try {
        // Each non-empty string becomes an Entry created with false as its second argument, in
        // array order.
        val jsonArray: JSONArray = json.getJSONArray(key)
        if (jsonArray.length() > 0) {
          var list: ArrayList<Entry>? = null
          for (i in 0 until jsonArray.length()) {
            val value: String? = jsonArray.optString(i)
            if (value != null && value.length > 0) {
              if (list == null) {
                list = ArrayList()
              }
              list.add(Entry(value, false))
            }
          }
          if (list != null && list.size > 0) {
            entries = list.toTypedArray()
          }
        }
      } catch (exception: JSONException) {
      }
    }
    return entries
  }

  /**
   * Copies toStringList's result into an array, and passes null through.
   */
  @JvmStatic fun toStringArray(flags: Int, value: Any?): Array<String>? {
    val list = toStringList(flags, value) ?: return null
    return Array(list.size) { list[it] }
  }

  /**
   * Reads a string or a JSON array of strings. Flag 2 compares ignoring case,
   * flag 4 drops duplicates and flag 8 returns the values sorted.
   */
  @JvmStatic fun toStringList(flags: Int, value: Any?): ArrayList<String>? {
    // A non-empty String ignores all flags and gives a one-element list. An empty string, an empty
    // array, any other type, or an array with no non-empty strings gives null.
    var result: ArrayList<String>? = null
    if (value == null) {
      return null
    }
    val ignoreCase = (flags and 2) != 0
    val unique = (flags and 4) != 0
    val sorted = (flags and 8) != 0
    if (value is String) {
      if (value.length > 0) {
        val single = ArrayList<String>()
        single.add(value)
        return single
      }
    } else if (value is JSONArray) {
      if (value.length() > 0) {
        var values: ArrayList<String>? = null
        var uniqueValues: ArrayList<String>? = null
        for (i in 0 until value.length()) {
          val item: String? = value.optString(i, null)
          if (item != null && item.length > 0) {
            // With flag 4, each value goes through a sorted helper list, and addSorted rejects
            // repeats: case-insensitive ones under nameOrder, exact ones under stringComparator.
            // Without flag 8, the first-seen order is kept in values.
            if (unique) {
              if (uniqueValues == null) {
                uniqueValues = ArrayList()
              }
              val cmp: Comparator2 =
                if (ignoreCase) nameOrder else stringComparator
              // With flags 4 and 8 together, values is not filled, because the helper list is
              // already sorted and unique and replaces values below.
              if (!addSorted(cmp, item, uniqueValues) || sorted) {
                continue
              }
            }
            if (values == null) {
              values = ArrayList()
            }
            values.add(item)
          }
        }
        // For example, ["B", "a", "b"] with flags 14 (2, 4 and 8) gives the helper list [a, B],
        // and "b" is dropped as a repeat of "B".
        if (unique && sorted) {
          values = uniqueValues
        }
        if (values != null && values.size > 0) {
          // With flag 2, each kept value is then replaced by d_2.normalizeCase. When values is the
          // helper list, that list is changed in place.
          if (ignoreCase) {
            for (j in 0 until values.size) {
              values[j] = d_2.normalizeCase(values[j])!!
            }
          }
          // Values that did not come from the sorted helper list are sorted with
          // Strings.comparator.value.
          if (sorted && values !== uniqueValues) {
            Collections.sort(values, Strings.comparator.value)
          }
        }
        if (values != null && values.size > 0) {
          result = values
        }
      }
    }
    return result
  }

  /**
   * Accepts only ASCII hex digits in s[start, start + len). It is false for a null or empty s, a
   * negative start, len of 0 or less, or a range that runs past the end.
   */
  @JvmStatic fun isHexString(start: Int, len: Int, s: String?): Boolean {
    if (s != null && !s.isEmpty() && start >= 0 && len > 0) {
      if (start + len <= s.length) {
        var j = start
        while (j < len + start) {
          if ("0123456789abcdefABCDEF".indexOf(s.get(j)) == -1) {
            return false
          }
          j++
        }
        return true
      }
    }
    return false
  }

  /**
   * Keeps only the ASCII digits '0' to '9' in order. Input without digits gives "", and null gives
   * null.
   */
  @JvmStatic fun extractDigits(s: String?): String? {
    if (s != null) {
      val sb = StringBuilder(s.length)
      for (i in s.indices) {
        val c = s[i]
        if (c in '0'..'9') {
          sb.append(c)
        }
      }
      return sb.toString()
    }
    return null
  }

  /**
   * Returns the host part of a URL-like string, or "" for null, blank or unparseable input.
   */
  @JvmStatic fun extractHost(url: String?): String {
    val urlBracketed: String = ParseUtils.bracketIpv6Host(url)
      ?: return ""
    val hasScheme: Boolean = urlBracketed.contains("://")
    return try {
      val testUrl: URL = URL(if (hasScheme) urlBracketed else "http://$urlBracketed")
      // URL.getHost keeps the brackets around an IPv6 literal, and stripBrackets removes them.
      ParseUtils.stripBrackets(testUrl.host) ?: ""
    } catch (exception: Throwable) {
      ""
    }
  }

  /**
   * Exact match only. Null entries are skipped, and the first match wins.
   */
  @JvmStatic fun indexOfString(str: String, strings: Array<String?>): Int {
    for (i in strings.indices) {
      if (strings[i] != null) {
        if (str == strings[i]) {
          return i
        }
      }
    }
    return -1
  }

  /**
   * Returns -1 for a null s, a null array or no match.
   */
  @JvmStatic fun indexOfIgnoreCaseString(s: String?, strings: Array<String?>?): Int {
    var result = -1
    if (strings != null && s != null) {
      for (i in strings.indices) {
        if (strings[i] != null) {
          if (s.equals(strings[i], ignoreCase = true)) {
            return i
          }
        }
      }
    }
    return result
  }

  /**
   * Finds the first match ignoring case. Each char is folded through upper case and then lower
   * case on both sides. An empty search returns 0, and a null argument returns -1. For example,
   * ("Hello", "LL") gives 2.
   */
  @JvmStatic fun indexOfIgnoreCase(text: CharSequence?, search: CharSequence?): Int {
    if (text != null && search != null) {
      val searchLength = search.length
      val textLength = text.length
      if (searchLength > 0) {
        if (searchLength > textLength) {
          return -1
        }
        // Scans for the next text position whose folded char equals the folded first search char,
        // then checks the rest of the search string from there.
        val first: Char = search[0]
        var i = 0
        while (true) {
          val firstFolded: Char = first.uppercaseChar().lowercaseChar()
          val length = text.length
          // find the next position of the first search character
          while (true) {
            if (i >= length) {
              i = -1
              break
            }
            if (firstFolded == text[i].uppercaseChar().lowercaseChar()) {
              break
            }
            i++
          }
          // Stops once the remaining text is shorter than the search string, which also keeps the
          // inner loop within the text.
          if (i == -1 || searchLength + i > textLength) {
            break
          }
          var matched = 0
          var position = i
          while (++matched < searchLength) {
            position++
            if (text[position].uppercaseChar().lowercaseChar()
              != search[matched].uppercaseChar().lowercaseChar()
            ) {
              break
            }
          }
          if (matched == searchLength) {
            return i
          }
          i++
        }
        return -1
      }
      // With an empty search, both branches yield 0, so any non-null text matches at position 0.
      return if (textLength > 0) 0 else textLength
    }
    return -1
  }

  /**
   * Flattens text to one line. CRLF becomes LF and lone CR is dropped, then repeated newlines
   * collapse, each newline becomes a space, tabs become spaces, and space runs shrink to one. For
   * example, "a\r\n\r\nb\tc" gives "a b c". Unlike normalizeWhitespace, it does not trim before
   * these steps, only at the end.
   */
  @JvmStatic fun collapseWhitespace(str: String?): String? {
    if (str == null) {
      return str
    }
    return ParseUtils.replaceAll(
      ParseUtils.replaceAll(
        ParseUtils.replaceAll(ParseUtils.normalizeLineBreaks(str), "\n\n", "\n")?.replace("\n", " "),
        "\t", " "
      ), "  ", " "
    )?.trim { it <= ' ' }
  }

  /**
   * Wraps an unbracketed host with two or more colons in square brackets, so "fe80::1/x" is
   * rewritten as "[fe80::1]/x". One colon, as in "host:8080", is taken as a port and the input is
   * left alone. Blank or null input gives null.
   */
  @JvmStatic fun bracketIpv6Host(url: String?): String? {
    if (url == null) {
      return null
    }
    val urlTrimmed = url.trim { it <= ' ' }
    if (urlTrimmed.isEmpty()) {
      return null
    }
    val schemeSep = urlTrimmed.indexOf("://")
    // The host runs from just after "://", or from the start when there is no scheme, up to the
    // first '/' or the end.
    val hostStart = if (schemeSep >= 0) (schemeSep + 3) else 0
    val pathSlash = urlTrimmed.indexOf("/", hostStart)
    val hostEnd = if (pathSlash >= hostStart) pathSlash else urlTrimmed.length
    val host = urlTrimmed.substring(hostStart, hostEnd)
    var colonCount = 0
    for (element in host) {
      if (element == ':') {
        colonCount++
      }
    }
    if (colonCount < 2) {
      return urlTrimmed
    }
    // An already bracketed host is returned as it is, without the normalizing step below.
    if (host.startsWith("[")) {
      return urlTrimmed
    }
    var newHost = "[$host"
    if (!newHost.endsWith("]")) {
      newHost += "]"
    }
    // Only a rewritten string goes through TextHelpers.normalize, and the text after the host has
    // its surrounding whitespace trimmed.
    return TextHelpers.normalize(
      urlTrimmed.substring(0, hostStart) + newHost + urlTrimmed.substring(hostEnd).trim { it <= ' ' }
    ) as String?
  }

  /**
   * Binary search by natural order. Returns the stored element equal to key, or null. The list
   * must be sorted ascending.
   */
  @JvmStatic fun <T : Comparable<T>> findSortedElement(list: ArrayList<T>, key: T?): T? {
    var index: Int = list.binarySearch(key)
    index = if (index >= 0) index else -index - 1
    @Suppress("UNCHECKED_CAST")
    return if (index >= 0 && index < list.size && list[index].compareTo(key as T) == 0) {
      list[index]
    } else null
  }

  @JvmStatic fun isContactEmail(mail: String?): Boolean {
    if (mail != null) {
      val j: Int = mail.indexOf('@')
      if (j > 0 && j < mail.length - 3) {
        val mailLower = TextHelpers.lowercase(mail)
        return !mailLower.startsWith("support@") && !mailLower.startsWith("info@")
      }
    }
    return false
  }

  /**
   * Gates setCrashUserId, logCrashMessage and crashlyticsEnabled. While it is false, those calls
   * do not reach Crashlytics.
   */
  @JvmField
  var crashReportingEnabled: Boolean = false

  @JvmField
  var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

  @JvmField
  val crashHandler = CrashHandler()

  @JvmField
  val sortComparator = SortComparator(4)

  /** Orders names, or NamedTimestamps by their names, ignoring case (SortComparator mode 2). */
  @JvmField
  val cache = SortComparator(2)

  /** [removeDuplicates], under the name that the address-book import calls. */
  @JvmStatic fun <T> retainSorted(cmp: Comparator2?, list: MutableList<T>): Int = removeDuplicates(cmp, list)

  /**
   * Inserts key at its natural-order position unless an equal element is already present. The list
   * must already be sorted.
   */
  @JvmStatic fun <T : Comparable<T>> addSortedUnique(list: MutableList<T>, key: T) {
    var index: Int = list.binarySearch(key)
    index = if (index >= 0) index else -index - 1
    if (index >= 0 && index < list.size && list[index].compareTo(key) == 0) {
      // item already exists
    } else {
      list.add(index, key)
    }
  }

  /**
   * Writes an int as two lower-case hex digits and expects a value from 0 to 255. For example, 171
   * splits into 10 and 11, which become 'a' and 'b'.
   */
  @JvmStatic fun toHexByte(value: Int): String {
    var high = value shr 4
    var low = value - (high shl 4)
    val builder = StringBuilder("")
    // Adding 48 maps 0 to 9 onto '0' to '9', and adding 87 maps 10 to 15 onto 'a' to 'f'.
    high += if (high < 10) 48 else 87
    val result: StringBuilder = TextJoins.builder(builder.append(high.toChar()).toString())
    low += if (low < 10) 48 else 87
    return result.append(low.toChar()).toString()
  }

  /**
   * Returns the position of the first element equal to key, or the insertion point when key is
   * absent. For example, for key 2 in [1, 2, 2, 2, 3], a search that hits position 2 walks back to
   * 1.
   */
  @JvmStatic fun <T> lowerBoundIndex(cmp: Comparator2, key: T, list: List<T>): Int {
    var index = Collections.binarySearch(list, key, cmp)
    index = if (index >= 0) index else -index - 1
    // At position 0 nothing can precede, and at the end the insertion point needs no adjustment.
    if (index > 0 && index < list.size) {
      val firstMatch: T = list[index]
      while (index > 0 && cmp.compare(list[index - 1], firstMatch) == 0) {
        index--
      }
    }
    return index
  }

  /**
   * Compares at most count chars of each sequence. The result is the char difference at the first
   * mismatch (after folding if ignoreCase), else the difference of the clamped lengths. For
   * example, ("abc", "abd", 2) gives 0 and ("ab", "abc", 3) gives -1.
   */
  @JvmStatic fun compareChars(one: CharSequence, two: CharSequence, count: Int, ignoreCase: Boolean): Int {
    var len1: Int = count
    var len2: Int = count
    if (len1 > one.length) {
      len1 = one.length
    }
    if (len2 > two.length) {
      len2 = two.length
    }
    val minLen = if (len1 < len2) len1 else len2
    var i1 = 0
    var i2 = 0
    while (i1 < minLen) {
      var charOne: Char = one[i1]
      var charTwo: Char = two[i2]
      if (charOne != charTwo) {
        if (ignoreCase) {
          charOne = charOne.uppercaseChar().lowercaseChar()
          charTwo = charTwo.uppercaseChar().lowercaseChar()
        }
        // This is a char-code difference, so only its sign is meaningful to callers.
        val difference: Int = charOne - charTwo
        if (difference != 0) {
          return difference
        }
      }
      i1++
      i2++
    }
    return len1 - len2
  }

  /**
   * CRLF becomes LF. Any remaining lone CR is deleted rather than turned into a newline, so "a\rb"
   * becomes "ab". Null gives null.
   */
  @JvmStatic fun normalizeLineBreaks(input: String?): String? {
    val str = input
    var result: String? = null
    if (str != null) {
      var tmp = ParseUtils.replaceAll(str, "\r\n", "\n")
      tmp = ParseUtils.replaceAll(tmp, "\r", "")
      result = tmp
    }
    return result
  }

  /**
   * The Nothing return type tells the compiler that control never continues past a call, which
   * lets callers treat s as non-null afterwards.
   */
  @JvmStatic fun throwInvalidInt(str: String?): Nothing {
    throw NumberFormatException(StringConcat.concat("Invalid int ", str))
  }

  @JvmStatic fun throwInvalidLong(str: String?): Nothing {
    throw NumberFormatException(StringConcat.concat("Invalid long ", str))
  }

  /**
   * Parses the single decimal digit at index 65 of [s].
   */
  @JvmStatic fun parseFixedInt(s: String?): Int {
    // Strings shorter than 66 chars, and null, are rejected before the index is read.
    if (s == null || 66 > s.length) {
      throwInvalidInt(s)
    }
    val start = 65
    val end = 66
    val radix = 10
    // The loop covers a single char, so the result is that digit. For example, '7' accumulates as
    // -7 and is negated to 7, and a '-' or any non-digit throws.
    val isNegative: Boolean = s[start] == '-'
    if (isNegative) {
      throwInvalidInt(s)
    }
    var result = 0
    for (i in start until end) {
      val digit = Character.digit(s[i], radix)
      if (digit == -1) {
        throwInvalidInt(s)
      }
      if (-214748364 > result) {
        throwInvalidInt(s)
      }
      val next = result * radix - digit
      if (next > result) {
        throwInvalidInt(s)
      }
      result = next
    }
    if (!isNegative) {
      result = -result
      if (result < 0) {
        throwInvalidInt(s)
      }
    }
    return result
  }

  /**
   * Parses s[start, start + length) as a signed decimal long, with an optional leading '-'. A bad
   * range, a lone "-" or a non-digit throws NumberFormatException. Character.digit also accepts
   * non-ASCII Unicode decimal digits.
   */
  @JvmStatic fun parseLongRange(start: Int, length: Int, s: String?): Long {
    var index = start
    var count = length
    if (s != null && index >= 0) {
      if (count >= 1 && index + count <= s.length) {
        val isNegative: Boolean = s[index] == '-'
        if (isNegative) {
          count--
          index++
          if (count == 0) {
            throwInvalidLong(s)
          }
        }
        val radix = 10L
        // If result is already below this limit, multiplying by 10 would overflow, so the loop
        // throws before doing it.
        val limit = Long.MIN_VALUE / radix
        val end = count + index
        // accumulate negatively so that Long.MIN_VALUE can be parsed
        var result = 0L
        while (index < end) {
          val digit = Character.digit(s[index], 10)
          if (digit == -1) {
            throwInvalidLong(s)
          }
          if (limit > result) {
            throwInvalidLong(s)
          }
          // Subtracting the digit can wrap past Long.MIN_VALUE. A wrapped value comes out greater
          // than result, and that case is caught next.
          val next = result * radix - digit
          if (next > result) {
            throwInvalidLong(s)
          }
          index++
          result = next
        }
        // "9223372036854775808" accumulates to Long.MIN_VALUE. Negating it leaves it negative, so
        // the check below throws, while "-9223372036854775808" is accepted.
        if (!isNegative) {
          result = -result
          if (result < 0L) {
            throwInvalidLong(s)
          }
        }
        return result
      }
    }
    throwInvalidLong(s)
  }

  // Shorter names that callers use for the members above.
  @JvmStatic fun compare(s1: CharSequence?, s2: CharSequence?): Int = compareStrings(s1, s2)
  /**
   * True for both null and "".
   */
  @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
  @JvmStatic fun toUtf8(str: String): ByteArray = str.toByteArray(Charsets.UTF_8)
  @JvmStatic fun toBytes(str: String): ByteArray = toUtf8(str)
  @JvmStatic fun fieldValues(key: String, arr: JSONArray?): ArrayList<String>? = extractStrings(key, arr)
  @JvmStatic fun toList(flags: Int, value: Any?): ArrayList<String>? = toStringList(flags, value)
  @JvmStatic fun <T> insertSorted(cmp: Comparator2?, element: T, list: MutableList<T>): Boolean = addSorted(cmp, element, list)
  @JvmStatic fun <T : Comparable<T>> insertSorted(list: MutableList<T>, element: T) = addSortedUnique(list, element)
  @JvmStatic fun <T : Comparable<T>> findSorted(list: ArrayList<T>, key: T?): T? = findSortedElement(list, key)
  @JvmStatic fun <T> findFirst(cmp: Comparator2?, item: T, list: List<T>): T? = findFirstEqual(cmp, item, list)
  /**
   * Binary search, so the list must be sorted by cmp. findFirst is the linear alternative for
   * unsorted lists.
   */
  @JvmStatic fun <T> find(cmp: Comparator2?, item: T, list: List<T>): T? = findSorted(cmp, item, list)
  /** Collections.binarySearch: the index when found, else -(insertion point) - 1. */
  @JvmStatic fun <T> binarySearch(cmp: Comparator2, item: T, list: List<T>): Int = Collections.binarySearch(list, item, cmp)
  /**
   * Gives the first position among equal elements, not the arbitrary one that binarySearch may
   * return.
   */
  @JvmStatic fun <T> insertionIndex(cmp: Comparator2, key: T, list: List<T>): Int = lowerBoundIndex(cmp, key, list)
  @JvmStatic fun appReplaceAll(text: String?, s1: String?, s2: String?): String? = replaceAll(text, s1, s2)
  @JvmStatic fun replace(text: String?, s1: String?, s2: String?): String? = replaceAll(text, s1, s2)
  /**
   * Keeps up to three consecutive line breaks, while the two aliases below reduce text to a single
   * line.
   */
  @JvmStatic fun normalize(str: String?): String? = normalizeWhitespace(str)
  @JvmStatic fun multilineToSingleLine(str: String?): String? = collapseWhitespace(str)
  @JvmStatic fun publicCollapseWhitespace(str: String?): String? = collapseWhitespace(str)
  @JvmStatic fun isHex(start: Int, len: Int, s: String?): Boolean = isHexString(start, len, s)

  /** Digits only, keeping a leading '+'; null stays null. */
  @JvmStatic fun normalizePhone(phone: String?): String? {
    // Reaching the next line means phone was non-null. A '+' counts only as the first
    // non-whitespace char, and only when digits follow. For example, " +1 (23) 45" gives "+12345"
    // and "+" alone gives "".
    val digits = extractDigits(phone) ?: return null
    return if (phone!!.trim().startsWith("+") && digits.isNotEmpty()) "+$digits" else digits
  }

  /**
   * A read-only view of crashReportingEnabled.
   */
  val crashlyticsEnabled: Boolean
    get() = crashReportingEnabled

  /** Orders strings (or anything by its text) case-sensitively. */
  @JvmField
  val stringComparator: Comparator2 = Comparator2 { a, b -> compareStrings(a?.toString(), b?.toString()) }

  /** Orders names ignoring case. */
  @JvmField
  val nameOrder: Comparator2 = Comparator2 { a, b -> compareStringsIgnoreCase(a?.toString(), b?.toString()) }
}
