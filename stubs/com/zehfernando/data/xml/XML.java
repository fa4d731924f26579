// Stand-in for the com.zehfernando XML reader: parses for real with the JDK's DOM (javax.xml.parsers) and offers
// only what the app's parsers call. A missing child or attribute gives null, never an error.
package com.zehfernando.data.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * One element of a parsed document; new XML(text) is the root element.
 */
public class XML
{
    private final Element _element;

    /**
     * Parses the text; malformed text throws an unchecked exception.
     */
    public XML(String text)
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
            _element = document.getDocumentElement();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("XML: cannot parse: " + e.getMessage(), e);
        }
    }

    private XML(Element element)
    {
        _element = element;
    }

    /**
     * The name without a namespace prefix.
     */
    public String getNodeName()
    {
        return localName(_element);
    }

    /**
     * The first direct child element with this name, or null.
     */
    public XML getChild(String name)
    {
        for (Node node = _element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && name.equals(localName(node))) return new XML((Element)node);
        }
        return null;
    }

    /**
     * The direct child elements, in document order.
     */
    public ArrayList<XML> getChildren()
    {
        return getChildren(null);
    }

    /**
     * The direct child elements with this name, in document order; empty when there are none.
     */
    public ArrayList<XML> getChildren(String name)
    {
        ArrayList<XML> children = new ArrayList<XML>();
        for (Node node = _element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && (name == null || name.equals(localName(node)))) children.add(new XML((Element)node));
        }
        return children;
    }

    /**
     * The attribute with this name, or null.
     */
    public XMLAttribute getAttribute(String name)
    {
        return _element.hasAttribute(name) ? new XMLAttribute(_element.getAttribute(name)) : null;
    }

    /**
     * The text of a leaf as it stands (whitespace kept); for an element with child elements, its inner markup.
     */
    public String getText()
    {
        String text = hasChildElements() ? innerMarkup() : _element.getTextContent();
        // The parsers test emptiness with == "" / != "", so empty text is the "" constant.
        return text.length() == 0 ? "" : text;
    }

    public int getTextAsInt()
    {
        return Integer.parseInt(getText());
    }

    public long getTextAsLong()
    {
        return Long.parseLong(getText());
    }

    public float getTextAsFloat()
    {
        return Float.parseFloat(getText());
    }

    private boolean hasChildElements()
    {
        for (Node node = _element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element) return true;
        }
        return false;
    }

    private String innerMarkup()
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            NodeList nodes = _element.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++)
            {
                transformer.transform(new DOMSource(nodes.item(i)), new StreamResult(writer));
            }
            return writer.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("XML: cannot write the inner markup of " + getNodeName(), e);
        }
    }

    private static String localName(Node node)
    {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }
}
