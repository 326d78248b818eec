/*
 * Helpers that pair adjacent list elements and unfold a list from a seed.
 */
package pws.netops.common.data

object ListUtil {
  def listToPairs[A](l: List[A]): List[(A, A)] = l match {
    // List(1,2,3) gives List((1,2)), so an odd last element is dropped.
    case x :: y :: zs => (x, y) :: listToPairs(zs)
    case _ => Nil
  }

  def unfoldr[A, B](f: B ⇒ Option[(A, B)], b: B): List[A] =
    f(b) match {
      case Some((a, newB)) ⇒ a :: unfoldr(f, newB)
      case None ⇒ Nil
    }
}
