/*
 * Converts GMT yyyyMMddHH cycle strings to and from epoch milliseconds, and offsets times.
 */
package pws.netops.common.data

import java.text.SimpleDateFormat
import java.util.{TimeZone, Date}

object Time {
  val cycleFormat = new SimpleDateFormat("yyyyMMddHH")
  cycleFormat.setTimeZone(TimeZone.getTimeZone("GMT"))

  def getCycleDate(cycle: String) = cycleFormat.parse(cycle)

  def cycleToInitTime(cycle: String) = cycleFormat.parse(cycle).getTime

  def getCycleString(time: Long) = initTimeToCycle(time)

  def initTimeToCycle(initTime: Long) = cycleFormat.format(new Date(initTime))

  /**
   * Whole hours between the two times, truncated toward zero, so 90 minutes gives 1.
   */
  def getFHFromValidDT(valid_dt: Long, cycle: Long): Int = ((valid_dt - cycle)/ (1000 * 60 * 60)).toInt

  /**
   * The interval times the duration counts minutes, so 6 and 10 add 3,600,000 ms.
   */
  def computeValidDT(initTime: Long, interval: Int, duration: Int) = initTime + interval * duration * 60 * 1000
}
