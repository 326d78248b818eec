/*
 * Tests the file, stream and incident handlers that Log attaches to its shared logger,
 * reinitializing it with a fresh name at INFO in each test.
 */
package pws.netops.common.log

import java.io.ByteArrayOutputStream
import java.nio.file.{Files, Path}
import java.util.logging.Level
import org.junit.Assert._
import org.junit.Test

class LogTest {
  /**
   * Logs one FINE record, which INFO filters out, and one INFO record, then detaches and closes
   * the handler so the file is complete and the next call starts a new handler.
   */
  private def logToFile(path: Path, mode: FileMode, fmt: LineFormat, message: String): String = {
    val handler = Log.addFileHandler(path.toString, mode, fmt)
    Log.getLogger.fine("below the level")
    Log.getLogger.info(message)
    Log.getLogger.removeHandler(handler)
    handler.close()
    Files.readString(path)
  }

  @Test def fileHandlerWritesAppendsAndOverwrites(): Unit = {
    val path = Files.createTempFile("log", ".log")
    Log.initialize("filetest", Level.INFO)
    assertEquals("[INFO] one\n", logToFile(path, Overwrite, NoDateStamp, "one"))
    // Append keeps the first line; DateStamp puts date, time and zone before the level.
    assertTrue(logToFile(path, Append, DateStamp, "two")
      .matches("\\[INFO\\] one\n\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\S+ : INFO\\] two\n"))
    assertEquals("[INFO] three\n", logToFile(path, Overwrite, NoDateStamp, "three"))
  }

  @Test def streamHandlerWritesOnFlush(): Unit = {
    val stream = new ByteArrayOutputStream()
    Log.initialize("streamtest", Level.INFO)
    val handler = Log.addStreamHandler(stream, NoDateStamp)
    Log.getLogger.info("message")
    handler.flush()
    assertEquals("[INFO] message\n", stream.toString)
  }

  @Test def severeRecordsBecomeIncidents(): Unit = {
    val server = new EzcmdbStandIn
    try {
      Log.initialize("cmdbtest", Level.INFO)
      Log.addEasyCmdbHandler(server.url, "app", "1.0", "Unix", "", "nightly failure", NoDateStamp)
      Log.getLogger.warning("only a warning")
      Log.getLogger.severe("disk full")
      assertEquals("incident 1\tUnix\tnightly failure\tdisk full", server.nextLine())
    } finally server.stop()
  }
}
