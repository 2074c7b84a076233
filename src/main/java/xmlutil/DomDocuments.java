package xmlutil;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * JAXP DOM factory helpers.
 */
public final class DomDocuments {
    public static final DomDocuments INSTANCE = new DomDocuments();

    /** Builds a fresh empty {@link Document}. */
    public static Document newDocument2(boolean namespaceAware) throws ParserConfigurationException {
        return INSTANCE.newDocumentBuilder2(namespaceAware).newDocument();
    }

    public static Document parseDocument(boolean namespaceAware, String xml) throws IOException, ParserConfigurationException, SAXException {
        StringReader reader = new StringReader(xml);
        return INSTANCE.newDocumentBuilder2(namespaceAware).parse(new InputSource(reader));
    }

    /**
     * Finds the first element among the children of {@code parent} whose local name matches.
     */
    public static Element findChildElement(Node parent, String localName) {
        return DomElements.findChildByLocalName(parent, localName);
    }

    public DocumentBuilder newDocumentBuilder2(boolean namespaceAware) throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        // Keep the parser from loading external entities and DTDs where it supports these features.
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        return factory.newDocumentBuilder();
    }

    private static void disableFeature(DocumentBuilderFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // Feature not supported by this parser; keep its default.
        }
    }
}
