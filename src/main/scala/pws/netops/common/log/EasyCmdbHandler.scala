package pws.netops.common.log

import java.util.logging.{LogRecord, Handler}
import pws.netops.common.net.HttpClient

class EasyCmdbHandler(urlString: String, 
                      agentName: String, 
                      agentVersion: String, 
                      serviceName: String, 
                      owner: String, 
                      name : String) extends Handler
{
   override def publish(record: LogRecord) : Unit =
   {
      if (isLoggable(record))
      {
         HttpClient.post(agentName, agentVersion, urlString, constructBody(record).toString)
      }
   }

   override def close() : Unit = {}
   override def flush() : Unit = {}

   def constructBody(record: LogRecord) =
   {
      <SOAP-ENV:Envelope xmlns:apachens="http://xml.apache.org/xml-soap" xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/" xmlns:xsi="http://www.w3.org/1999/XMLSchema-instance" xmlns:SOAP-ENC="http://schemas.xmlsoap.org/soap/encoding/" xmlns:xsd="http://www.w3.org/1999/XMLSchema" SOAP-ENV:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">

   <SOAP-ENV:Body>
      <namesp1:sync_incident xmlns:namesp1="urn:easycmdbws">
         <sync_incident xsi:type="apachens:Map">
            <item>
               <key xsi:type="xsd:string">password</key>
               <value xsi:type="xsd:string">PASSWORD_PLACEHOLDER</value>
            </item>
            <item>
               <key xsi:type="xsd:string">company_id</key>
               <value xsi:type="xsd:string">COMPANY_ID_PLACEHOLDER</value>
            </item>
            <item>
               <key xsi:type="xsd:string">user_id</key>
               <value xsi:type="xsd:string">srv-soap</value>
            </item>
            <item>
               <key xsi:type="xsd:string">incident_no</key>
               <value xsi:type="xsd:string">generate</value>
            </item>
            <item>
               <key xsi:type="xsd:string">exists_action</key>
               <value xsi:type="xsd:string">error</value>
            </item>
            <item>
               <key xsi:type="xsd:string">notexists_action</key>
               <value xsi:type="xsd:string">create</value>
            </item>
            <item>
               <key xsi:type="xsd:string">assigned_group</key>
               <value xsi:type="xsd:string">{serviceName}</value>
            </item>
            {if (!owner.equals("")) 
            {
               <item>
                     <key xsi:type="xsd:string">owner</key>
                     <value xsi:type="xsd:string">{owner}</value>       
                  </item>

               <item>
                     <key xsi:type="xsd:string">assigned_person</key>
                     <value xsi:type="xsd:string">{owner}</value>       
                  </item>
            }}
            <item>
               <key xsi:type="xsd:string">business_service</key>
               <value xsi:type="xsd:string">Server Admin Services</value>
            </item>
            <item>
               <key xsi:type="xsd:string">category</key>
               <value xsi:type="xsd:string">Undefined</value>
            </item>
            <item>
               <key xsi:type="xsd:string">priority</key>
               <value xsi:type="xsd:string">High</value>
            </item>
            <item>
               <key xsi:type="xsd:string">urgency</key>
               <value xsi:type="xsd:string">High</value>
            </item>
            <item>
               <key xsi:type="xsd:string">description</key>
               <value xsi:type="xsd:string">{record.getMessage}</value>
            </item>
            <item>
               <key xsi:type="xsd:string">name</key>
               <value xsi:type="xsd:string">{name}</value>
            </item>
            <item>
               <key xsi:type="xsd:string">reported_by</key>
               <value xsi:type="xsd:string">srv soap</value>
            </item>
         </sync_incident>
      </namesp1:sync_incident>
   </SOAP-ENV:Body>
</SOAP-ENV:Envelope>
   }
}
