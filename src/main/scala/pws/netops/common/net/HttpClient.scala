/*
 * Sends HTTP GET and POST requests with a User-Agent header built from the agent name, version,
 * operating system and default locale, and returns the response body as one string. Both request
 * methods read the body through extractResponse only after a 200 status. Any other status, like
 * any IOException on the way, becomes a Left holding the message prefixed with "Caught Exception:
 * ".
 */
package pws.netops.common.net

import java.io._
import java.net._
import java.util.Locale

object HttpClient {

 def get(agentName: String, agentVersion: String, urlStr: String, queryStr: String): Either[String, String] = {

   try {
     val url = new URL("%s/%s".format(urlStr, URLEncoder.encode(queryStr, "UTF-8")))

     val conn: HttpURLConnection = url.openConnection.asInstanceOf[HttpURLConnection]

     conn.setRequestProperty("User-Agent", buildUserAgentString(agentName, agentVersion))

     // Reading the response code sends the request, and a non-200 status becomes an IOException so
     // the catch below reports it.
     if (conn.getResponseCode != HttpURLConnection.HTTP_OK)
       throw new IOException(conn.getResponseMessage)

     val response = extractResponse(conn)
     conn.disconnect

     Right(response)
   }
   catch {
     case e: IOException =>
       Left("Caught Exception: %s".format(e.getMessage))
   }
 }

 @throws(classOf[IOException])
 def extractResponse(conn: HttpURLConnection): String = {
   // The stream is decoded with the platform default charset, not UTF-8.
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

 def post(agentName: String, agentVersion: String, urlStr: String, body: String): Either[String, String] = {
   try {
     val url = new URL(urlStr)

     val conn: HttpURLConnection = url.openConnection.asInstanceOf[HttpURLConnection]

     conn.setRequestProperty("User-Agent", buildUserAgentString(agentName, agentVersion))

     conn.setRequestMethod("POST")
     conn.setDoOutput(true)
     conn.setDoInput(true)
     conn.setUseCaches(false)
     conn.setAllowUserInteraction(false)

     // The writer is closed before getResponseCode, so the whole UTF-8 body is sent before the
     // status is read.
     val out = conn.getOutputStream
     val writer = new OutputStreamWriter(out, "UTF-8")
     writer.write(body)
     writer.close
     out.close

     if (conn.getResponseCode != HttpURLConnection.HTTP_OK)
       throw new IOException(conn.getResponseMessage)

     val response = extractResponse(conn)
     conn.disconnect

     Right(response)
   }
   catch {
     case e: IOException =>
       Left("Caught Exception: %s".format(e.getMessage))
   }
 }

 def buildUserAgentString(agentName: String, version: String): String = {
   val locale = Locale.getDefault

   "%s/%s (%s; %s; %s-%s)".format(agentName, version,
                                  System.getProperty("os.name"),
                                  System.getProperty("os.arch"),
                                  locale.getLanguage,
                                  locale.getCountry)
 }

}
