/*
 * Checks that runError turns each helper's failure into Left with that helper's message and its
 * success into Right, while other throwables pass through uncaught.
 */
package pws.netops.common.control

import org.junit.Assert._
import org.junit.Test
import pws.netops.common.Scala

class ErrorTest {
  import Error._

  @Test def runErrorGivesRightOrTheMessage(): Unit = {
    assertEquals(Right(1), runError(getE("none")(Some(1))))
    assertEquals(Left("none"), runError(getE("none")(None)))
    assertEquals(Right(1), runError(headE("empty")(List(1))))
    assertEquals(Left("empty"), runError(headE("empty")(Nil)))
    assertEquals(Right(12), runError(parseIntE("12")))
    // A failed parse reports the input in quotes and names the target type, here "x" and Int.
    assertEquals(Left("Unable to parse: \"x\" to Int"), runError(parseIntE("x")))
    assertEquals(Right(12L), runError(parseLongE("12")))
    assertEquals(Left("Unable to parse: \"x\" to Long"), runError(parseLongE("x")))
  }

  @Test def otherThrowablesPropagate(): Unit = {
    assertThrows(classOf[ArithmeticException], () => runError(1 / 0))
    assertThrows(classOf[java.lang.Error], () => Scala.undefined)
  }
}
