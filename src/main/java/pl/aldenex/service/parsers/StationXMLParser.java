/*
 * Turns a station element into a radio, TV or, when allowed, untyped station, then fills labels,
 * images, ad and audience-measurement ids and a list of streams. The type child picks the
 * subclass, and without a recognised type the parse returns null unless untyped is true. A missing
 * id also returns null, as does a missing stationId on a non-TV station when noStationId is false.
 * Streams come from Stream children of a streams element or, when there are none, from a single
 * stream child. Radio stations also get playlist and schedule urls.
 */
package pl.aldenex.service.parsers;

import android.annotation.SuppressLint;
import android.webkit.URLUtil;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Quality;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationType;
import pl.aldenex.model.Stream;
import pl.aldenex.model.TVStation;

@SuppressLint("DefaultLocale")
public class StationXMLParser
{

	/**
	 * The short form requires a recognised type and, for non-TV stations, a stationId.
	 */
	public static Station<?> parse(XML xml){
		return parse(xml,false, false);

	}
    /**
     * Parses XML to station
     * @return null if there's a structural error in the xml (so cannot be played)
     */
    public static Station<?> parse(XML xml, boolean untyped, boolean noStationId)
    {

        //get id
        if (xml.getChild("id") == null) return null;
        Station<?> r;
        //get type
        XML typeXML = xml.getChild("type");
        if (typeXML != null)
        {
            // Type matching is case-insensitive under Locale.ROOT, so "Radio" and "RADIO" both
            // give a radio station whatever the device language is.
            if (typeXML.getText().toLowerCase(Locale.ROOT).equals("radio"))
            {
                r = new RadioStation();
                r.type = StationType.RADIO;
            }
            else if (typeXML.getText().toLowerCase(Locale.ROOT).equals("tv"))
            {
                r = new TVStation();
                r.type = StationType.TV;
            }
            else
            {
                // An untyped station is a plain Station whose type field is not set here.
                if(untyped){
                    r = new Station<>();
                }
                else{
                    return null;
                }
            }
        }
        else
        {
            if(untyped){
                r = new Station<>();
            }
            else{
                return null;
            }
        }


        // The id element was checked at the top, so it is present here.
        r.id = xml.getChild("id").getText();

        //get station id
        XML stationIdXML = xml.getChild("stationId");
        if (stationIdXML != null)
        {
            r.stationId = stationIdXML.getText();
        }
        else if(r.type!=StationType.TV && !noStationId){
            // Only TV stations may omit stationId unless noStationId is true. For example, a radio
            // element without stationId returns null under the short parse form.
            return null;
        }

        //get url label
        XML labelXML = xml.getChild("label");
        if (labelXML != null && labelXML.getText()!="") r.label = labelXML.getText();

        //get cover
        XML coverXML = xml.getChild("cover");
        if (coverXML != null && coverXML.getText()!="") r.coverURL = coverXML.getText();

        //get wide cover url
        XML wideCoverXML = xml.getChild("wideCover");
        if (wideCoverXML != null && wideCoverXML.getText()!="") r.wideCoverURL = wideCoverXML.getText();

        //get image
        XML imageXML = xml.getChild("image");
        if (imageXML != null && imageXML.getText()!="") r.imageUrl = imageXML.getText();

        //get name
        XML nameXML = xml.getChild("name");
        if (nameXML != null && nameXML.getText()!="") r.name = nameXML.getText();

        //get SmartAdsSiteId
        XML smartAdsSiteIdXML = xml.getChild("smartAdSiteId");
        // Ad ids here accept 0, while a negative or non-numeric value leaves the field untouched.
        // The other numeric ad ids below follow the same rule.
        if (smartAdsSiteIdXML != null && NumberUtils.isNumber(smartAdsSiteIdXML.getText()) && smartAdsSiteIdXML.getTextAsInt() >= 0)
        {
            r.smartAdSiteId = smartAdsSiteIdXML.getTextAsInt();
        }

        //get smartAdsPageId
        XML smartAdsPageIdXML = xml.getChild("smartAdPageId");
        if (smartAdsPageIdXML != null && smartAdsPageIdXML.getText()!="") r.smartAdPageId = smartAdsPageIdXML.getText();

        //get smartAdsFormatId
        XML smartAdsFormatIdXML = xml.getChild("smartAdFormatId");
        if (smartAdsFormatIdXML != null && NumberUtils.isNumber(smartAdsFormatIdXML.getText()) && smartAdsFormatIdXML.getTextAsInt() >= 0)
        {
            r.smartAdFormatId = smartAdsFormatIdXML.getTextAsInt();
        }

        //get smartVideoAdNetworkId
        XML smartVideoAdNetworkIdXML = xml.getChild("smartVideoAdNetworkId");
        if (smartVideoAdNetworkIdXML != null && NumberUtils.isNumber(smartVideoAdNetworkIdXML.getText()) && smartVideoAdNetworkIdXML.getTextAsInt() >= 0)
        {
            r.smartVideoAdNetworkId = smartVideoAdNetworkIdXML.getTextAsInt();
        }
        //get smartVideoAdSiteId
        XML smartVideoAdSiteIdXML = xml.getChild("smartVideoAdSiteId");
        if (smartVideoAdSiteIdXML != null && NumberUtils.isNumber(smartVideoAdSiteIdXML.getText()) && smartVideoAdSiteIdXML.getTextAsInt() >= 0)
        {
            r.smartVideoAdSiteId = smartVideoAdSiteIdXML.getTextAsInt();
        }
        //get smartVideoAdPageId
        XML smartVideoAdPageIdXML = xml.getChild("smartVideoAdPageId");
        if (smartVideoAdPageIdXML != null && smartVideoAdPageIdXML.getText()!="") r.smartVideoAdPageId = smartVideoAdPageIdXML.getText();
        //get smartVideoAdFormatId
        XML smartVideoAdFormatIdXML = xml.getChild("smartVideoAdFormatId");
        if (smartVideoAdFormatIdXML != null && NumberUtils.isNumber(smartVideoAdFormatIdXML.getText()) && smartVideoAdFormatIdXML.getTextAsInt() >= 0)
        {
            r.smartVideoAdFormatId = smartVideoAdFormatIdXML.getTextAsInt();
        }
        //get gemiusProgramId
        XML gemiusProgramIdXML = xml.getChild("programIdGSC");
        if (gemiusProgramIdXML != null && gemiusProgramIdXML.getText()!="") r.gemiusProgramId = gemiusProgramIdXML.getText();

        //get gemiusTypologyId
        XML gemiusTypologyIdXML = xml.getChild("typologyGSC");
        if (gemiusTypologyIdXML != null && gemiusTypologyIdXML.getText()!="") r.gemiusTypology = gemiusTypologyIdXML.getText();

        //get streams
        XML streamsXML = xml.getChild("streams");
        ArrayList<XML> streamXML;
        // A streams element with no Stream children falls through to the single stream child.
        if (streamsXML != null && (streamXML = streamsXML.getChildren("Stream")).size() > 0)
        {
            Stream stream;
            for (XML i : streamXML)
            {
                // Each Stream child needs an id and either a url or a uri, and children lacking
                // them are skipped before the name is read.
                stream = new Stream();
                //get id
                XML streamIdXML = i.getChild("id");
                if (streamIdXML != null && streamIdXML.getText()!="") stream.id = streamIdXML.getText();
                //get url
                XML urlXML = i.getChild("url");
                if (urlXML != null && urlXML.getText()!="") stream.url = urlXML.getText();
                //get uri
                XML uriXML = i.getChild("uri");
                if(uriXML !=null && uriXML.getText() != "") stream.uri = uriXML.getText();
                //check id & url
                if (stream.id == null || (stream.url==null && stream.uri ==null)) continue;

                XML streamNameXML = i.getChild("name");
                if(streamNameXML !=null && streamNameXML.getText() != "") stream.name = streamNameXML.getText();

                // Quality is looked up from the stream id, not from any height.
                stream.quality = Quality.getQualityById(stream.id);
                // The list is created only when a stream is added. If every child is skipped,
                // streams stays null, and the single stream child is not tried.
                if (r.streams == null) r.streams = new LinkedList<Stream>();
                r.streams.add(stream);
            }
        }
        else {
            //no Stream children: a single stream given directly
            XML streamData = xml.getChild("stream");
            // The single stream gets the fixed id "sd" and a fixed display name, but no quality.
            // URLUtil.isValidUrl decides the field: an http or https address goes into url, and
            // other text goes into uri.
            if(streamData !=null && streamData.getText()!= ""){
                Stream stream = new Stream();
                r.streams = new LinkedList<Stream>();
                stream.id ="sd";
                stream.name = "Jakość SD";
                if(URLUtil.isValidUrl(streamData.getText())){
                    stream.url = streamData.getText();
                }
                else stream.uri = streamData.getText();
                r.streams.add(stream);
            }
        }

        // Playlist and schedule are read only for radio stations, so TV and untyped stations
        // ignore these children.
        if (r instanceof RadioStation)
        {
            // Get playlist
            XML playlistXML = xml.getChild("playlist");
            if (playlistXML != null && playlistXML.getText()!="") ((RadioStation) r).playlistURL = playlistXML.getText();

            //Get schedule
            XML scheduleXML = xml.getChild("schedule");
            if (scheduleXML != null && scheduleXML.getText()!="") ((RadioStation) r).scheduleURL = scheduleXML.getText();
        }

        return r;
    }

}
