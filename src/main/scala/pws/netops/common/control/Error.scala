/*
 * Turns empty options, empty lists and bad number strings into StringError exceptions with
 * readable messages, and runError turns those back into a Left at a calling boundary, so the
 * helpers throw and runError catches.
 */
package pws.netops.common.control

import scala.util.control.Exception._

case class StringError(msg: String) extends Exception(msg)

object Error {
  /**
   * Its inferred type is Nothing, so it fits any getOrElse branch.
   */
  def throwError(msg: String) = throw StringError(msg)
  def getE[A](msg: String)(o: Option[A]): A =
    // An empty option throws StringError carrying msg.
    catching (classOf[java.util.NoSuchElementException]) opt (o.get) getOrElse throwError(msg)
  def headE[A](msg: String)(l: List[A]): A =
    // An empty list throws StringError with msg.
    catching (classOf[NoSuchElementException]) opt (l.head) getOrElse throwError(msg)
  def parseIntE(s: String): Int =
    // For example, "12x" throws StringError with message Unable to parse: "12x" to Int.
    catching (classOf[NumberFormatException]) opt s.toInt getOrElse throwError("Unable to parse: \"%s\" to Int".format(s))
  def parseLongE(s: String): Long =
    catching (classOf[NumberFormatException]) opt s.toLong getOrElse throwError("Unable to parse: \"%s\" to Long".format(s))
  /**
   * Only StringError becomes Left with its message; other exceptions still propagate.
   */
  def runError[A](a: => A): Either[String, A] =
    (catching(classOf[StringError]) either a).left map (_.getMessage)
}
