/*
 * Returns the first Either if it is Right, otherwise the second.
 */
package pws.netops.common.data

object EitherUtil {
  def eitherOr[E, A](e1: Either[E, A], e2: Either[E, A]): Either[E, A] =
    e1 match {
      case Right(_) => e1
      case Left(_) => e2
    }

}
