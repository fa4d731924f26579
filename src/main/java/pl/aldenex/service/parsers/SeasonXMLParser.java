/*
 * Parses a season through the generic group parser, whose items are movies. It then fills a cover
 * image, a season number taken from the name and the owning series. When the name is a plain
 * number, the series name replaces it while seasonNo keeps the number.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.Series;

public class SeasonXMLParser extends GroupXMLParser<Season, Movie>
{

    @Override
    public Season parse(XML xml)
    {
        // Parse normal way
        Season r = super.parse(xml);

        // Get cover
        if (r.imageUrl == null || r.imageUrl.equals(""))
        {
            // The cover is used only when the group parse left no image url.
            XML coverXML = xml.getChild("cover");
            if (coverXML != null && !coverXML.getText().equals("")) r.imageUrl = coverXML.getText();
        }

        // Parse name to number
        r.seasonNo = -1;
        // seasonNo stays -1 when the name is null or not an integer, e.g. "3" gives 3 but "Season
        // 3" gives -1.
        if (r.name != null)
        {
            try
            {
                r.seasonNo = Integer.parseInt(r.name);
            }
            catch (Exception e)
            {
            }
        }

        // Get series
        XML seriesXML = xml.getChild("series");
        if (seriesXML != null)
        {
            XML childXML = seriesXML.getChild("Series");
            if (childXML != null && !childXML.getText().equals(""))
            {
                // The nested Series element goes through a fresh series parser, which also parses
                // any seasons listed inside it.
                Series series = new SeriesXMLParser().parse(childXML);
                if (series != null) r.series = series;
            }
        }

        // If name is null, empty or a season number, use the series name instead
        if (r.name == null || r.name.equals("") || r.seasonNo >= 0) if (r.series != null && r.series.name != null) r.name = r.series.name;

        // Example: a season named "2" in a series named "Drama" ends with name "Drama" and
        // seasonNo 2.
        return r;
    }

    @Override
    protected Season createGroup()
    {
        return new Season();
    }

    @Override
    protected Movie parseItem(XML xml)
    {
        return MovieXMLParser.parse(xml);
    }

}
