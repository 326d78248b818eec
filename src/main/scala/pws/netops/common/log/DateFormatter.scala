/*
 * Formats each log record as one line: a bracketed local timestamp with zone and the level name,
 * then the message and a newline.
 */
package pws.netops.common.log

import java.util.logging.{Formatter, LogRecord}
import java.util.Date
import java.text.SimpleDateFormat

object DateFormatter {
	val dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")
}

class DateFormatter extends Formatter {
	override def format(record: LogRecord): String = {
		// SimpleDateFormat is not thread-safe, so the shared instance is locked while it formats.
		val dateString = DateFormatter.dateFormatter.synchronized { DateFormatter.dateFormatter.format(new Date(record.getMillis)) }
		val msg = record.getMessage
		"[" + dateString + " : " + record.getLevel.getName + "] " +
		msg +
		"\n"
	}
}
