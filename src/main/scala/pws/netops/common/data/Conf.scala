/*
 * Parses a file of key = value lines into a string map, skipping lines that don't match.
 */
package pws.netops.common.data

import scala.io.Source

object Conf {
  type Conf = Map[String, String]

  def loadConfig(path: String): Conf = {
    // Lines starting with # or = never match, and a later duplicate key replaces an earlier one.
    val pat ="""([^#=][^= ]*) *= *(.*)""".r
    val source = Source.fromFile(path)
    try Map[String, String]() ++
      (for {
        line <- source.getLines
        kv = line match {
          case pat(k, v) => Some(k, v)
          case _ => None
        }
      } yield kv).flatten[(String, String)]
    finally source.close
  }
}
