package pws.netops.common.data

import scala.io.Source

object Conf {
  type Conf = Map[String, String]

  def loadConfig(path: String): Conf = {
    // Lines starting with '#' or '=' don't match and are dropped.
    val pat ="""([^#=][^= ]*) *= *(.*)""".r
    // A repeated key keeps its last value.
    Map[String, String]() ++
      (for {
        line <- Source.fromFile(path).getLines
        kv = line match {
          case pat(k, v) => Some(k, v)
          case _ => None
        }
      } yield kv).flatten[(String, String)]
  }
}
