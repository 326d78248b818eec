/*
 * Defines a placeholder that throws an Error whenever it is evaluated.
 */
package pws.netops.common

object Scala {
  def undefined = throw new Error("undefined")
}
