/*
 * Runs HttpClient and REST against a fresh loopback server for each test instance, on a free port,
 * stopped after each test.
 */
package pws.netops.common.net

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.Assert._
import org.junit.{After, Test}

// A local server that answers "METHOD path body", 404 for /missing or many lines for /long, and
// keeps the User-Agent.
class NetTest {
  private var userAgent = ""
  private val server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0)
  server.createContext("/", exchange => {
    // Written on the server's thread and read by the test after the call returns.
    userAgent = exchange.getRequestHeaders.getFirst("User-Agent")
    val path = exchange.getRequestURI.getRawPath
    // 100000 lines of x make a reply large enough to check that the clients read it whole; the
    // expected results join those lines without their newlines.
    val reply = (if (path == "/long") "x\n" * 100000
      else exchange.getRequestMethod + " " + path + " " + new String(exchange.getRequestBody.readAllBytes)).getBytes
    exchange.sendResponseHeaders(if (path == "/missing") 404 else 200, reply.length)
    exchange.getResponseBody.write(reply)
    exchange.close()
  })
  server.start()
  private val base = "http://127.0.0.1:" + server.getAddress.getPort

  @After def stop(): Unit = server.stop(0)

  @Test def httpClientGetAndPost(): Unit = {
    // The query is form-encoded onto the path: the space becomes + and the ampersand %26.
    assertEquals(Right("GET /a+b%26c "), HttpClient.get("agent", "1.0", base, "a b&c"))
    assertEquals(HttpClient.buildUserAgentString("agent", "1.0"), userAgent)
    assertEquals(Right("POST /post hello"), HttpClient.post("agent", "1.0", base + "/post", "hello"))
    assertEquals(Left("Caught Exception: Not Found"), HttpClient.get("agent", "1.0", base, "missing"))
    assertEquals(Right("x" * 100000), HttpClient.get("agent", "1.0", base, "long"))
  }

  @Test def restGetAndPost(): Unit = {
    assertEquals(Right("GET /x "), REST.httpGet(base + "/x"))
    assertEquals(Right("POST /post hello"), REST.httpPost("hello", base + "/post"))
    // REST reports a 404 as a Left holding an IOException, where HttpClient gives a message
    // string.
    assertTrue(REST.httpGet(base + "/missing").left.exists(_.isInstanceOf[IOException]))
    assertEquals(Right("x" * 100000), REST.httpGet(base + "/long"))
  }
}
