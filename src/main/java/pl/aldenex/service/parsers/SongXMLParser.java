/*
 * Builds a song on top of the shared item parser, then attaches artists, lyrics and streams read
 * from child elements. A song without an id gets a made-up one built from its name and artists and
 * is flagged adHoc, so it can still be told apart from other songs. The one-argument form keeps
 * empty values and includes streams.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Artist;
import pl.aldenex.model.Song;
import pl.aldenex.model.Stream;
import pl.aldenex.utils.SongUtils;

public class SongXMLParser
{

    public static Song parse(XML xml)
    {
        return parse(xml, false, true);
    }

    public static Song parse(XML xml, boolean nullifyEmpty, boolean includeStreams)
    {
    	// A null base result returns null before any child element is read.
    	Song r = ItemParser.parse(xml, Song.class, nullifyEmpty, includeStreams);
        if (r == null) return null;

        // Get artists
        r.artists = new ArrayList<Artist>();
        // artists was just set to an empty list, so a song without artists has an empty list, not
        // null.
        XML artistsXML = xml.getChild("artists");
        if (artistsXML != null)
        {
            List<XML> artistXML = artistsXML.getChildren("Artist");
            Artist artist;
            for (XML i : artistXML)
            {
                artist = ArtistXMLParser.parse(i);
                // Artist entries that the artist parser rejects are skipped.
                if (artist != null)
                {
                    if (r.artists == null) r.artists = new ArrayList<Artist>();
                    r.artists.add(artist);
                }
            }
        }

        // If id is not set, make up a fake one
        if ((r.id == null || r.id.equals("")))
        {
            r.adHoc = true;
            // The made-up id is the name, a '|' and whatever SongUtils.getArtists returns. Artists
            // are parsed first so they can be part of it.
            r.id = r.name + '|' + SongUtils.getArtists(r);
        }

        // Get lyrics
        XML lyricsXML = xml.getChild("lyrics");
        if (lyricsXML != null && !lyricsXML.getText().equals("")) r.lyrics = lyricsXML.getText();

        // Get streams
        XML streamsXML = xml.getChild("streams");
        // This block runs whatever includeStreams was, since that flag goes only to the base
        // parse. New streams are appended to any list already present, and Stream children the
        // stream parser rejects are skipped.
        if (streamsXML != null)
        {
            List<XML> streamXML = streamsXML.getChildren("Stream");
            if (streamXML.size() > 0)
            {
                Stream stream;
                for (XML i : streamXML)
                {
                    stream = StreamXMLParser.parse(i);
                    if (stream != null)
                    {
                        if (r.streams == null) r.streams = new ArrayList<Stream>();
                        r.streams.add(stream);
                    }
                }
            }
        }

        return r;
    }
}
