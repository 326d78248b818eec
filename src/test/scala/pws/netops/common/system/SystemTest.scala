/*
 * Runs the system helpers for real: a Condor job, file writes, a shell command and a file tailer,
 * all in one temporary directory per test instance.
 */
package pws.netops.common.system

import java.nio.file.{Files, Paths, StandardOpenOption}
import java.util.concurrent.{LinkedBlockingQueue, TimeUnit}
import org.junit.Assert._
import org.junit.Test
import scala.util.Success

class SystemTest {
  private val dir = Files.createTempDirectory("system")

  @Test def condorSubmitRunsTheJob(): Unit = {
    val prefix = dir.resolve("job").toString
    val shared = CondorSubmit.mkSubmitDataShared("/bin/echo", "hello there", prefix, 512).get
    // The memory value 512 appears scaled by 1024, as image_size 524288.
    assertTrue(shared.contents.contains("image_size = 524288\n"))
    assertFalse(shared.contents.contains("RequiresWholeMachine"))
    assertTrue(CondorSubmit.mkSubmitDataNoShared("/bin/echo", "", prefix, 512).get.contents
      .contains("+RequiresWholeMachine = True\nRequirements          = (Target.CAN_RUN_WHOLE_MACHINE =?= True)\nqueue"))
    // Writes prefix.submit; the job's output lands in prefix.out, which needs condor_submit on the
    // path.
    val path = CondorSubmit.writeSubmitFile(shared).get
    assertEquals(Success("CondorSubmit.submit exec: condor_submit " + prefix + ".submit"), CondorSubmit.submit(path))
    assertEquals("hello there\n", Files.readString(Paths.get(prefix + ".out")))
  }

  @Test def writeFileTruncates(): Unit = {
    val file = dir.resolve("file").toString
    IO.writeFile(file, "longer text")
    IO.writeFile(file, "short")
    assertEquals("short", Files.readString(Paths.get(file)))
  }

  @Test def execCmdGivesOutputAndErrors(): Unit = {
    // A nonzero exit does not raise; stdout comes back as lines and stderr as text without its
    // trailing newline.
    val (lines, errors) = Process.execCmd("echo one; echo two; echo oops >&2; exit 3")
    assertEquals(List("one", "two"), lines.toList)
    assertEquals("oops", errors.toString)
  }

  @Test def tailerHandsOnAppendedLines(): Unit = {
    val file = Files.createFile(dir.resolve("tailed"))
    val lines = new LinkedBlockingQueue[String]()
    // The callback enqueues each line; poll waits up to ten seconds for the tailer to notice the
    // append.
    val tailer = new NetopsTailer(file.toFile, lines.add(_)).start(50)
    try {
      Files.writeString(file, "appended\n", StandardOpenOption.APPEND)
      assertEquals("appended", lines.poll(10, TimeUnit.SECONDS))
    } finally tailer.stop()
  }
}
