/*
 * Parses a series through the generic group parser, with seasons as its items, and adds a
 * description when the element has non-empty description text.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Season;
import pl.aldenex.model.Series;

public class SeriesXMLParser extends GroupXMLParser<Series, Season>
{

    @Override
    protected Series createGroup()
    {
        return new Series();
    }

    @Override
    public Series parse(XML xml)
    {
        // Parse normal way
        Series r = super.parse(xml);

        // Get description
        XML descriptionXML = xml.getChild("description");
        if (descriptionXML != null && !descriptionXML.getText().equals(""))
        {
            r.description = descriptionXML.getText();
        }

        return r;
    }

    @Override
    protected Season parseItem(XML xml)
    {
        // Series and season parsers call each other, so nesting depth follows the XML.
        return new SeasonXMLParser().parse(xml);
    }

}
