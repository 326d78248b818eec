/*
 * Builds an HTCondor submit description, writes it to "<prefix>.submit" and runs condor_submit on
 * that file, each step wrapped in a Try. Callers chain a mkSubmitData variant, then
 * writeSubmitFile, then submit. The private constructors mean SubmitData and SubmitPath values
 * only come from these steps.
 */
package pws.netops.common.system

import scala.util.Try
import sys.process._

object CondorSubmit {
  final case class SubmitData private[CondorSubmit] (pathPrefix: String, contents: String)
  final case class SubmitPath private[CondorSubmit] (get: String)

  /**
   * sharedLines is spliced directly before "queue", so non-empty text must end in a newline.
   * image_size is reqRamMB times 1024, e.g. 512 gives 524288.
   */
  private[CondorSubmit] def mkSubmitData(
    commandFQP: String,
    arguments : String,
    pathPrefix: String,
    reqRamMB  : Int,
    sharedLines: String): Try[SubmitData] = {
    Try {
      SubmitData(
        pathPrefix,
        s"""
getenv = true
executable = ${ commandFQP }
arguments = ${ arguments }
image_size = ${ reqRamMB * 1024 }
Error = ${ pathPrefix }.error
Output = ${ pathPrefix }.out
Log = ${ pathPrefix }.log
${ sharedLines }queue
""")
    }
  }

  def mkSubmitDataShared(commandFQP: String, arguments: String, pathPrefix: String, reqRamMB: Int) =
    mkSubmitData(commandFQP, arguments, pathPrefix, reqRamMB, "")

  /**
   * Adds lines that ask Condor for a whole machine.
   */
  def mkSubmitDataNoShared(commandFQP: String, arguments: String, pathPrefix: String, reqRamMB: Int) =
    mkSubmitData(
      commandFQP,
      arguments,
      pathPrefix,
      reqRamMB,
      s"""+RequiresWholeMachine = True
Requirements          = (Target.CAN_RUN_WHOLE_MACHINE =?= True)
""")

  def writeSubmitFile(submitData: SubmitData): Try[SubmitPath] = {
    Try {
      val submitPath = submitData.pathPrefix + ".submit"
      IO.writeFile(submitPath, submitData.contents)
      SubmitPath(submitPath)
    }
  }

  def submit(submitPath: SubmitPath): Try[String] = {
    Try {
      val cmd = "condor_submit " + submitPath.get
      // Retries a failed submission, waiting 10 seconds between attempts
      def trySubmission(tries: Int): String = {
        val retval = cmd.!
        // Only a positive exit code counts as failure.
        if (retval <= 0) {
          "CondorSubmit.submit exec: " + cmd
        } else {
          if (tries <= 0)
            throw new Exception("CondorSubmit.submit failed for " + cmd)
          else {
            Thread.sleep(10000)
            trySubmission(tries - 1)
          }
        }
      }
      // Starting at 3 allows four runs and three sleeps. The final failure throws, which the outer
      // Try turns into a Failure.
      trySubmission(3)
    }
  }
}
