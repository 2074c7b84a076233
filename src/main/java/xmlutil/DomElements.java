package xmlutil;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tiny DOM traversal and creation helpers.
 */
public abstract class DomElements {
    public static Element appendElement(Node node, String tagName) {
        Element element = node.getOwnerDocument().createElement(tagName);
        node.appendChild(element);
        return element;
    }

    public static Element appendTextElement(Node node, String tagName, String text) {
        Element element = appendElement(node, tagName);
        element.setTextContent(text);
        return element;
    }

    /** Creates a namespaced element and appends it directly to the document. */
    public static Element appendRootElementNS(Document doc, String namespaceUri, String qualifiedName) {
        Element element = doc.createElementNS(namespaceUri, qualifiedName);
        doc.appendChild(element);
        return element;
    }

    /** Creates a namespaced element in the node's owner document and appends it to the node. */
    public static Element appendElementNS(Node node, String namespaceUri, String qualifiedName) {
        Element element = node.getOwnerDocument().createElementNS(namespaceUri, qualifiedName);
        node.appendChild(element);
        return element;
    }

    /** Wraps a {@link NodeList} as an {@link Iterable}. */
    public static Iterable<Node> asIterable(NodeList nodeList) {
        return new Iterable<Node>() {
            @Override
            public Iterator<Node> iterator() {
                return new NodeListIterator(nodeList);
            }
        };
    }

    /** Returns the first element among the node's children whose local name matches, or null. */
    public static Element findChildByLocalName(Node node, String localName) {
        node = node.getFirstChild();
        Iterable<Element> elements;
        if (node != null && (elements = childElements(node)) != null) {
            for (Element next : elements) {
                if (Intrinsics.areEqual(next.getLocalName() != null ? next.getLocalName() : next.getNodeName(), localName)) {
                    return next;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /** Iterates over elements starting at the given node. */
    public static Iterable<Element> childElements(Node node) {
        return new Iterable<Element>() {
            @Override
            public Iterator<Element> iterator() {
                return new ElementIterator(node);
            }
        };
    }

}
