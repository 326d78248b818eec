package pws.netops.common.net

import scala.util.Try
import scala.xml.{Elem, XML}

class SoapClient {
  /**
   * Posts body in a SOAP 1.1 envelope that declares the prefixes the body's items use. None when
   * nothing answers, the status is not 200, or the reply is not XML.
   */
  def sendMessage(url: String, body: Elem): Option[Elem] = {
    val envelope =
      <SOAP-ENV:Envelope xmlns:apachens="http://xml.apache.org/xml-soap" xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/" xmlns:xsi="http://www.w3.org/1999/XMLSchema-instance" xmlns:SOAP-ENC="http://schemas.xmlsoap.org/soap/encoding/" xmlns:xsd="http://www.w3.org/1999/XMLSchema" SOAP-ENV:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
        <SOAP-ENV:Body>{ body }</SOAP-ENV:Body>
      </SOAP-ENV:Envelope>
    REST.httpPost(envelope.toString, url).toOption.flatMap(reply => Try(XML.loadString(reply)).toOption)
  }
}
