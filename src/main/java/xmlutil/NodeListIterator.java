package xmlutil;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Iterates over the nodes of a {@link NodeList} in order (DomElements.asIterable). */
final class NodeListIterator implements Iterator<Node> {
    private final NodeList nodeList;
    private int index;

    NodeListIterator(NodeList nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public boolean hasNext() {
        return nodeList != null && index < nodeList.getLength();
    }

    @Override
    public Node next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return nodeList.item(index++);
    }
}
