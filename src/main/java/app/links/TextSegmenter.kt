/*
 * Finds web addresses, e-mail addresses and phone numbers in text and returns them as LinkSpan
 * objects whose positions refer to the whole text. splitText is the entry point: short texts go
 * straight to findLinkSpans, while long ones are cut by nextBreak and each piece is scanned in its
 * own coroutine, with the piece's start as offset. findLinkSpans runs the three patterns and then
 * prunes overlapping spans within its piece.
 */
package app.links

import java.util.regex.Matcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class TextSegmenter {
    companion object {
        val SENTENCE_END_CHARS =
            arrayOf<Char?>('.', '?', '!')

        val sentenceComparator: Lazy<LinkSpanComparator> = lazy { LinkSpanComparator() }

        @JvmStatic
        fun findLinkSpans(offset: Int, text: String): ArrayList<LinkSpan> {
            var text = text
            // A trailing sentence mark is not part of a link
            if (SENTENCE_END_CHARS.contains(text.last())) {
                text = text.substring(0, text.length - 1)
            }

            val spans: MutableList<LinkSpan> =
                ArrayList<LinkSpan>()
            var matches: Matcher
            matches = PatternHolder.WEB_URL.matcher(text)
            while (matches.find()) {
                val url = matches.group(0)!!
                val start = offset + matches.start()
                val end = offset + matches.end()
                spans.add(LinkSpan(1, start, end, url))
            }

            matches = PatternHolder.EMAIL_ADDRESS.matcher(text)
            while (matches.find()) {
                val url = matches.group(0)!!
                val start = offset + matches.start()
                val end = offset + matches.end()
                spans.add(LinkSpan(2, start, end, url))
            }

            matches = PatternHolder.PHONE_NUMBER.matcher(text)
            while (matches.find()) {
                // Matches of four characters or fewer are skipped, so "1234" is dropped while
                // "12345" is kept.
                if (matches.end() - matches.start() > 4) {
                    val url = matches.group(0)!!
                    val start = offset + matches.start()
                    val end = offset + matches.end()
                    spans.add(LinkSpan(4, start, end, url))
                }
            }

            // Drop overlapping spans, keeping the longer one when two start together
            val sorted: MutableList<LinkSpan> =
                ArrayList<LinkSpan>(spans.sortedWith(sentenceComparator.value))
            var i = 0
            // After a removal i is not advanced, so the kept span is compared with its new
            // neighbour. For example, with [0,10) and [5,12), [5,12) is dropped, and [0,10) is
            // then checked against the next span.
            while (i < sorted.size - 1) {
                val first = sorted[i]
                val second = sorted[i + 1]
                val firstStart = first.start
                val secondStart = second.start
                val firstEnd = first.end
                if (firstStart == secondStart) {
                    // When both starts and ends are equal, the first span is removed.
                    if (firstEnd <= second.end) {
                        sorted.removeAt(i)
                    } else {
                        sorted.removeAt(i + 1)
                    }
                } else if (firstEnd > secondStart) {
                    sorted.removeAt(i + 1)
                } else {
                    i++
                }
            }

            return sorted as ArrayList<LinkSpan>
        }

        // A phone number may hold spaces, so a break is whitespace that follows a letter.
        private fun nextBreak(text: String, from: Int): Int {
            var j = from
            // Callers pass from of at least chunkLen, so j - 1 never falls below zero.
            while (j < text.length && !(text[j].isWhitespace() && text[j - 1].isLetter())) j++
            return j
        }

        fun splitText(text: String?, enableMultiThreading: Boolean): List<LinkSpan> {
            if (text == null || text.isBlank()) {
                return emptyList()
            } else {
                var links: List<LinkSpan> = emptyList()
                val len = text.length
                if (enableMultiThreading && len > 1000) {
                    // Long texts are cut into chunks that are scanned in parallel
                    val chunks: Int =
                        Math.max(2, Math.min(len / 5000, 8))
                    val chunkLen = len / chunks
                    runBlocking {
                        val results: MutableList<Deferred<List<LinkSpan>>> =
                            ArrayList<Deferred<List<LinkSpan>>>()
                        withContext(this.coroutineContext) {

                            var i = 0
                            while (i < chunks) {
                                // Chunk i starts where chunk i - 1 ends, because both call
                                // nextBreak with i * chunkLen, so the chunks cover the text with
                                // no gaps or overlap.
                                val start = if (i == 0) 0 else nextBreak(text, i * chunkLen)
                                // The last chunk takes the remainder. Other chunk edges move on to
                                // the next whitespace so that no link is cut in two.
                                val end = if (i == chunks - 1) text.length else nextBreak(text, (i + 1) * chunkLen)
                                // A break search that reached the end leaves the later chunks
                                // empty; skipping them also keeps empty text out of findLinkSpans.
                                if (end > start) {
                                    val chunk = text.substring(start, Math.min(text.length, end))
                                    val job = async(Dispatchers.Default) { findLinkSpans(start, chunk) }
                                    results.add(job)
                                }

                                ++i
                            }

                            // awaitAll keeps the order of results, so spans arrive chunk by chunk;
                            // spans from different chunks are not compared for overlap.
                            links = awaitAll(*results.toTypedArray()).flatten()
                        }
                    }
                } else {
                    links = findLinkSpans(0, text)
                }

                return links
            }
        }
    }
}
