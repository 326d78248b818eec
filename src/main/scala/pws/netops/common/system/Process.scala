package pws.netops.common.system

import scala.sys.process._

object Process {
  def execCmd(c: String) = {
    val buffer = new StringBuffer
    // Running via bash -c means c gets shell expansion and quoting.
    val cmd = Seq("/bin/bash", "-c", c)
    // lazyLines_! ignores non-zero exits; stderr is appended to buffer without line separators.
    val lines = cmd lazyLines_! ProcessLogger(buffer append _)
    (lines, buffer)
  }
}
