/*
 * Exercises config parsing, the small Either, Option and List helpers, and the cycle-time
 * conversions, each against fixed inputs.
 */
package pws.netops.common.data

import java.nio.file.Files
import org.junit.Assert._
import org.junit.Test

class DataTest {
  @Test def loadConfigReadsKeyValueLines(): Unit = {
    val file = Files.createTempFile("conf", ".conf")
    // Comment lines and the line with an empty key are dropped, blanks around = are trimmed but
    // inner spaces kept, and the later key line wins, so key maps to last.
    Files.writeString(file, "# a comment\n=orphan\nkey = first\nspaced = a value with spaces\nkey=last\n")
    assertEquals(Map("key" -> "last", "spaced" -> "a value with spaces"), Conf.loadConfig(file.toString))
  }

  @Test def eitherOptionAndListHelpers(): Unit = {
    assertEquals(Right(1), EitherUtil.eitherOr(Left("a"), Right(1)))
    assertEquals(Right(2), EitherUtil.eitherOr(Right(2), Right(1)))
    assertEquals(2, OptionUtil.maybe(0)((x: Int) => x + 1)(Some(1)))
    assertEquals(0, OptionUtil.maybe(0)((x: Int) => x + 1)(None))
    assertEquals(Some(1), OptionUtil.optionOr(Some(1), Some(2)))
    assertEquals(Some(2), OptionUtil.optionOr(None, Some(2)))
    // An odd leftover element is dropped, so three items give one pair.
    assertEquals(List((1, 2)), ListUtil.listToPairs(List(1, 2, 3)))
    assertEquals(List(1, 2, 3), ListUtil.unfoldr((n: Int) => if (n > 3) None else Some((n, n + 1)), 1))
  }

  @Test def cycleTimes(): Unit = {
    val init = Time.cycleToInitTime("2024010112")
    assertEquals(1704110400000L, init)
    assertEquals("2024010112", Time.initTimeToCycle(init))
    // Ninety minutes past init truncates to forecast hour 1; below, 60 and 3 give 180 minutes,
    // 10800000 ms past init.
    assertEquals(1, Time.getFHFromValidDT(init + 90 * 60 * 1000, init))
    assertEquals(init + 10800000L, Time.computeValidDT(init, 60, 3))
  }
}
