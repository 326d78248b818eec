#!/usr/bin/env python3
"""Stand-in for the EasyCMDB incident server, which cannot be had here: a small SOAP server on
127.0.0.1 that creates incidents from sync_incident requests and keeps them while it runs.

Usage: ezcmdb_server.py PORT   (0 takes any free port; the port taken is printed first)
Prints one line per incident created. The password is not checked."""
import sys
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, HTTPServer
from xml.sax.saxutils import escape

incidents = []

REPLY = """<?xml version="1.0" encoding="UTF-8"?>
<SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/">
<SOAP-ENV:Body><namesp1:sync_incidentResponse xmlns:namesp1="urn:easycmdbws"><return>
<result_code>%s</result_code><result_text>%s</result_text>
</return></namesp1:sync_incidentResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>"""


def parse_items(data):
    request = ET.fromstring(data).find(".//{urn:easycmdbws}sync_incident")
    items = request.find("sync_incident").findall("item")
    return {item.findtext("key"): item.findtext("value") or "" for item in items}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            fields = parse_items(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except (ET.ParseError, AttributeError):
            self.send_error(500, "not a sync_incident request")
            return
        empty = [k for k in ("assigned_group", "name") if not fields.get(k)]
        if empty:
            code, text = "1", "Refused: %s is empty" % empty[0]
        else:
            incidents.append(fields)
            number = len(incidents)
            print("incident %d\t%s\t%s\t%s" % (number, fields["assigned_group"], fields["name"],
                                               fields.get("description", "").replace("\n", "\\n")), flush=True)
            code, text = "0", "Incident %d created" % number
        body = (REPLY % (code, escape(text))).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/xml; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
