package testing

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.zip.Inflater
import org.json.JSONObject
import org.junit.Assert.assertEquals

/**
 * A login server that a test runs on 127.0.0.1: it reads one packet as the app frames them (the LT
 * headers, then the body, deflated when "c" is 1), keeps its JSON as [received] and answers with
 * [answer].
 */
class FakeLoginServer {
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    val address = "127.0.0.1:" + server.localPort
    @Volatile var received: JSONObject? = null
    @Volatile var answer = JSONObject()

    init {
        Thread {
            try {
                server.soTimeout = 30000
                server.accept().use { socket ->
                    val input = socket.getInputStream()
                    val headers = HashMap<String, String>()
                    assertEquals("LT", readLine(input))
                    while (true) {
                        val line = readLine(input)
                        if (line.isEmpty()) break
                        headers[line.substringBefore(':')] = line.substringAfter(':')
                    }
                    var body = ByteArray(headers.getValue("cl").toInt())
                    var read = 0
                    while (read < body.size) read += input.read(body, read, body.size - read)
                    if (headers["c"] == "1") {
                        val inflater = Inflater()
                        inflater.setInput(body)
                        val out = ByteArray(headers.getValue("icl").toInt())
                        inflater.inflate(out)
                        body = out
                    }
                    received = JSONObject(String(body, Charsets.UTF_8))
                    val reply = answer.toString().toByteArray(Charsets.UTF_8)
                    socket.getOutputStream().write("LT\nct:json\ncl:${reply.size}\n\n".toByteArray(Charsets.UTF_8) + reply)
                    socket.getOutputStream().flush()
                    Thread.sleep(200)
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    fun close() = server.close()

    private fun readLine(input: InputStream): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0 || b == '\n'.code) return line.toString("UTF-8")
            line.write(b)
        }
    }
}
