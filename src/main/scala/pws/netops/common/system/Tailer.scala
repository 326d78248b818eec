package pws.netops.common.system

import java.io.File

import org.apache.commons.io.input.Tailer
import org.apache.commons.io.input.TailerListenerAdapter

/**
 * Passes each line appended to the file to the handleLine callback.
 */
class NetopsTailer(
  val file: File,
  val handleLine: String => Unit) extends TailerListenerAdapter {
  override def handle(line: String): Unit = {
    handleLine(line)
  }

  /**
   * delay is the polling interval in milliseconds.
   */
  def start(delay: Int) = {
    Tailer.create(file, this, delay)
  }
}
