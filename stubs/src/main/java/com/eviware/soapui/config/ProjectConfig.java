// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.config;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** The project's settings as XML, where plug-ins keep their own elements (the project file's "config" text). */
public class ProjectConfig {

    private final Document document;

    /**
     * Builds the config from XML text, starting from an empty "config" root when the text is null
     * or blank and throwing IllegalArgumentException when it does not parse; SoapUI's
     * ProjectConfig is an XmlBeans type made through its Factory, not by a constructor.
     */
    public ProjectConfig(String xml) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            if (xml == null || xml.isBlank()) {
                document = builder.newDocument();
                document.appendChild(document.createElement("config"));
            } else {
                document = builder.parse(new InputSource(new StringReader(xml)));
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("The project config is not XML: " + e.getMessage(), e);
        }
    }

    /** The root element. */
    public Node getDomNode() {
        return document.getDocumentElement();
    }

    public String xmlText() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
