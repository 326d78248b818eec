package pws.netops.common.log

import org.junit.Assert._
import org.junit.Test
import pws.netops.common.log.EZCMDB.Options

class EZCMDBTest {
  @Test def addEZIncidentAnswersFromTheServer(): Unit = {
    val server = new EzcmdbStandIn
    try {
      assertEquals(Right("Incident 1 created"), EZCMDB.addEZIncident("disk full", "on host a", Options(server.url, "Unix", "", "nightly")))
      assertEquals("incident 1\tUnix\tnightly: disk full\tAuto created incident from nightly\\non host a", server.nextLine())
      assertEquals(Left("Refused: assigned_group is empty"), EZCMDB.addEZIncident("disk full", "", Options(server.url, "", "", "nightly")))
    } finally server.stop()
  }

  @Test def addEZIncidentWithoutAServer(): Unit = {
    // An empty URL is refused before any request, and a closed local port yields the no-response
    // message.
    assertEquals(Left("You must define the EZCMDB URL"), EZCMDB.addEZIncident("s", "m", Options("", "Unix", "", "app")))
    assertEquals(Left("There was no response from the EZCMDB Server"),
      EZCMDB.addEZIncident("s", "m", Options("http://127.0.0.1:1/", "Unix", "", "app")))
  }
}
