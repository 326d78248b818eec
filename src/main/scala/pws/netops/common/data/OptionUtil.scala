/*
 * Helpers that fold an Option with a default and pick the first defined of two.
 */
package pws.netops.common.data

object OptionUtil {
  def maybe[A, B](b: B)(f: (A => B))(ma: Option[A]): B =
    ma match {
      case Some(a) => f(a)
      case None => b
    }

  def optionOr[A](o1: Option[A], o2: Option[A]): Option[A] =
    o1 match {
      case Some(_) => o1
      case _ => o2
    }
}
