/*
 * Makes HTTP GET and POST calls and returns either the response body as one string or the
 * exception that stopped the call. Both methods treat any status other than 200 as an IOException
 * and read successful bodies with getResponse. Only httpGet sets the connect and read timeouts.
 */
package pws.netops.common.net

import java.io._
import java.net._

object REST {

  /**
   * Milliseconds, used for both the connect and read timeout in httpGet, so 10000 is ten seconds.
   */
  val DEFAULT_TIMEOUT = 10000

  def httpGet(restURL: String):Either[Exception, String] = {
    try {
      val url: URL = new URL(restURL)
      val conn: HttpURLConnection = url.openConnection.asInstanceOf[HttpURLConnection]

      conn.setConnectTimeout(DEFAULT_TIMEOUT)
      conn.setReadTimeout(DEFAULT_TIMEOUT)

      if (conn.getResponseCode != HttpURLConnection.HTTP_OK)
        throw new IOException(conn.getResponseMessage)

      val rc = getResponse(conn)

      conn.disconnect

      Right(rc)
    }
    catch {
      // Any Exception, including the IOException from a non-200 status, is returned as is rather
      // than thrown.
      case e: Exception =>
        Left(e)
    }
  }

  def httpPost(body: String, restURL: String): Either[Exception, String] = {
    try {
      val url: URL = new URL(restURL)

      val conn: HttpURLConnection = url.openConnection.asInstanceOf[HttpURLConnection]

      conn.setRequestMethod("POST")
      conn.setDoOutput(true)
      conn.setDoInput(true)
      conn.setUseCaches(false)
      conn.setAllowUserInteraction(false)

      val out = conn.getOutputStream
      val writer = new OutputStreamWriter(out, "UTF-8")
      writer.write(body)
      writer.close
      out.close

      if (conn.getResponseCode != HttpURLConnection.HTTP_OK)
        throw new IOException(conn.getResponseMessage)

      val rc = getResponse(conn)
      conn.disconnect

      Right(rc)
    }
    catch {
      case e: Exception =>
        // Besides returning the exception, this prints the message to standard output and the
        // stack trace to standard error.
        println("Caught Exception:%s".format(e.getMessage))
        e.printStackTrace
        Left(e)
    }
  }

  @throws(classOf[IOException])
  def getResponse(conn: HttpURLConnection): String = {
    // The stream is decoded with the platform default charset, and the finally below closes the
    // reader even if reading fails.
    val rd = new BufferedReader(new InputStreamReader(conn.getInputStream))

    // Reads the remaining lines, concatenated without line separators
    @annotation.tailrec
    def buildRC(acc: StringBuilder): String = {
      val line = rd.readLine

      if (line == null)
        acc.toString
      else
        buildRC(acc.append(line))
    }

    try buildRC(new StringBuilder) finally rd.close
  }
}
