/*
 * Writes a string to a file, closing the writer even when writing throws.
 */
package pws.netops.common.system

import java.io.FileWriter

object IO {
  def using[A <: { def close(): Unit }, B](param: A)(f: A => B) =
    try { f(param) } finally { param.close() }

  def writeFile(fileName: String, data: String) = {
    using (new FileWriter(fileName)) {
      fileWriter => fileWriter.write(data)
    }
  }
}
