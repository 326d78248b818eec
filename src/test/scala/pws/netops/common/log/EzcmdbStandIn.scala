package pws.netops.common.log

import java.io.{BufferedReader, InputStreamReader}

// Runs stubs/ezcmdb_server.py on a free port; nextLine reads what it prints of each incident.
class EzcmdbStandIn {
  private val process = new ProcessBuilder("python3", "stubs/ezcmdb_server.py", "0").start()
  private val output = new BufferedReader(new InputStreamReader(process.getInputStream))
  val url = "http://127.0.0.1:" + output.readLine() + "/"
  def nextLine(): String = output.readLine()
  def stop(): Unit = process.destroy()
}
