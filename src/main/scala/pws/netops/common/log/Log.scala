package pws.netops.common.log

import java.util.logging.{Formatter, Level, StreamHandler, FileHandler, Handler, Logger}
import java.io.OutputStream

// Whether a file handler overwrites or appends to an existing log file
sealed trait FileMode
case object Overwrite extends FileMode
case object Append extends FileMode

// Whether log lines carry a date stamp
sealed trait LineFormat
case object NoDateStamp extends LineFormat
case object DateStamp extends LineFormat

object Log {
  /**
   * Handlers attach to whichever logger this names when they are added, so call initialize before
   * any add method.
   */
  var logName = "rootlogger"

  /**
   * FileHandler takes an append flag: false truncates an existing file, true appends to it.
   */
  def modeToBool(mode: FileMode) = mode match {
    case Overwrite => false
    case Append => true
  }

  def lineFormatToFormatter(fmt: LineFormat): Formatter = fmt match {
    case NoDateStamp => new PlainFormatter()
    case DateStamp => new DateFormatter()
  }

  def getLogger = Logger.getLogger(logName)

  def initialize(name: String, level: Level): Unit = {
    logName = name
    val logger = getLogger
    // Without this, records would also reach the root logger's handlers and print twice.
    logger.setUseParentHandlers(false)
    logger.setLevel(level)
  }

  def addFileHandler(logPath: String, mode: FileMode, fmt: LineFormat): Handler = {
    val fileHandler = new FileHandler(logPath, modeToBool(mode))
    fileHandler.setFormatter(lineFormatToFormatter(fmt))
    // This handler accepts every level, so the level set in initialize is the only filter.
    fileHandler.setLevel(Level.ALL)
    getLogger.addHandler(fileHandler)
    fileHandler
  }

  def addStreamHandler(stream: OutputStream, fmt: LineFormat): Handler = {
    // StreamHandler buffers output, so records may not appear until it is flushed or closed.
    val streamHandler = new StreamHandler(stream, lineFormatToFormatter(fmt))
    streamHandler.setLevel(Level.ALL)
    getLogger.addHandler(streamHandler)
    streamHandler
  }

  def addEasyCmdbHandler(urlString: String,
                         appName: String,
                         appVersion: String,
                         service: String,
                         owner: String,
                         name: String,
                         fmt: LineFormat): Handler = {
    val ecHandler = new EasyCmdbHandler(urlString,
                                        appName,
                                        appVersion,
                                        service,
                                        owner,
                                        name)
    ecHandler.setFormatter(lineFormatToFormatter(fmt))
    // Note: unlike the file and stream handlers, which accept every
    // level, this handler only passes on severe records, so it is not
    // used for everything logged via this log.
    ecHandler.setLevel(Level.SEVERE)
    getLogger.addHandler(ecHandler)
    ecHandler
  }
}
