package pws.netops.common.log

import pws.netops.common.net.SoapClient

object EZCMDB {
  
  case class Options(URL: String, service: String, owner: String, application: String)
  
  def addEZIncident(subject: String, message: String, opts: Options): Either[String, String] = {
    if (opts.URL == "") return Left("You must define the EZCMDB URL")
    val req = <namesp1:sync_incident xmlns:namesp1="urn:easycmdbws">
                  <sync_incident xsi:type="apachens:Map">
                    <item>
                      <key xsi:type="xsd:string">password</key>
                      <value xsi:type="xsd:string">PASSWORD</value>
                    </item>
                    <item>
                      <key xsi:type="xsd:string">company_id</key>
                      <value xsi:type="xsd:string">examplecorp</value>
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
                      <value xsi:type="xsd:string">{ opts.service }</value>
                    </item>
                    {
                      if (opts.owner != "")
                        <item>
                          <key xsi:type="xsd:string">owner</key>
                          <value xsi:type="xsd:string">{ opts.owner }</value>       
                        </item>
                        <item>
                          <key xsi:type="xsd:string">assigned_person</key>
                          <value xsi:type="xsd:string">{ opts.owner }</value>       
                        </item>
                    }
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
                      <value xsi:type="xsd:string">{ "Auto created incident from " + opts.application + "\n" + message }</value>
                    </item>
                    <item>
                      <key xsi:type="xsd:string">name</key>
                      <value xsi:type="xsd:string">{ opts.application +": "+ subject }</value>
                    </item>
                    <item>
                      <key xsi:type="xsd:string">reported_by</key>
                      <value xsi:type="xsd:string">srv soap</value>
                    </item>
                  </sync_incident>
                </namesp1:sync_incident>
    val cli = new SoapClient()
  
    val resp = cli.sendMessage(opts.URL, req)
    if (resp.isDefined) {
      val ret = (resp.get \\ "sync_incidentResponse" \\ "return")
      if ((ret \\ "result_code").head.text == "0")
        Right((ret \\ "result_text").head.text)
      else
        Left((ret \\ "result_text").head.text)
    }
    else
      Left("There was no response from the EZCMDB Server")
  }

}
