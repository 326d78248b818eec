package pws.netops.common

import java.util.logging.Level
import pws.netops.common.data.{Conf, Time}
import pws.netops.common.log.{DateStamp, Log}
import pws.netops.common.system.Process

// The library's example: reads a key=value config file and logs its cycle and its command's output.
object Example {
  def main(args: Array[String]): Unit = {
    val conf = Conf.loadConfig(args(0))
    Log.initialize("example", Level.INFO)
    val out = Log.addStreamHandler(System.out, DateStamp)
    val log = Log.getLogger
    log.info("cycle %s starts at %d".format(conf("cycle"), Time.cycleToInitTime(conf("cycle"))))
    val (lines, _) = Process.execCmd(conf("command"))
    lines.foreach(line => log.info("command: " + line))
    out.flush()
  }
}
