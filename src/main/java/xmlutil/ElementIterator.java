package xmlutil;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Iterates over the elements among a node and its following siblings, skipping text, comments
 * and other non-element nodes (DomElements.childElements, given a first child).
 */
final class ElementIterator implements Iterator<Element> {
    private Node next;

    ElementIterator(Node start) {
        next = skipToElement(start);
    }

    private static Node skipToElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return node;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Element next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Element element = (Element) next;
        next = skipToElement(next.getNextSibling());
        return element;
    }
}
