// Stand-in for the com.zehfernando XML reader's attribute: the attribute's text, as the app's parsers read it.
package com.zehfernando.data.xml;

public class XMLAttribute
{
    private final String _text;

    XMLAttribute(String text)
    {
        _text = text;
    }

    public String getText()
    {
        return _text;
    }

    public int getTextAsInt()
    {
        return Integer.parseInt(_text);
    }
}
