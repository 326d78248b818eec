/*
 * Renders each log record as one line: bracketed level name, message, newline.
 */
package pws.netops.common.log

import java.util.logging.{LogRecord, Formatter}

class PlainFormatter extends Formatter
{
   /**
    * Uses the raw message without parameter substitution; a record at level INFO with message
    * "started" gives "[INFO] started\n".
    */
   override def format(record : LogRecord) = "[" + record.getLevel.getName + "] " + record.getMessage + "\n"
}
