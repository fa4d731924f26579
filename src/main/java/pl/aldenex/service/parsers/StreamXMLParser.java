/*
 * Builds one stream from an element, taking url first and falling back to uri, and returns null
 * when neither has text. It then adds an id, an HTML-decoded name, a language, a quality bucket
 * from the height, an aspect ratio and a MIME type.
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import gartevo.io.MimeType;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Quality;
import pl.aldenex.model.Stream;

public class StreamXMLParser
{

	public static Stream parse(XML xml)
	{
		Stream r;

		// Check for urls
		XML urlXML = xml.getChild("url");
		// When both url and uri are present, only url is kept.
		if(urlXML !=null && !urlXML.getText().equals(""))
		{
			r = new Stream();
			r.url = urlXML.getText();
		}
		else
		{
			urlXML = xml.getChild("uri");
			if (urlXML != null && !urlXML.getText().equals(""))
			{
				r = new Stream();
				r.uri = urlXML.getText();
			}
			else
			{
				return null;
			}
		}

		// Get id
		XML idXML = xml.getChild("id");
		if (idXML != null && !idXML.getText().equals("")) r.id = idXML.getText();

		// Get name
		XML nameXML = xml.getChild("name");
		// The name is HTML-decoded, e.g. "A &amp; B" becomes "A & B".
		if (nameXML != null && !nameXML.getText().equals("")) r.name = Html.fromHtml(nameXML.getText()).toString();

		//parse language for vendor stream
		XML languageXml = xml.getChild("language");
		if(languageXml !=null){
			XML l = languageXml.getChild("Language");
            // The inner Language child goes to LanguageXMLParser, and a language element without
            // one leaves language unset.
            if(l!=null)
            	r.language = LanguageXMLParser.parse(l);
		}

		//get dimensions of stream
		XML dimensionXML = xml.getChild("height");

        // Height is rounded down to a bucket, e.g. 1000 gives h720, 480 gives h480 and 200 gives
        // h0. A negative or non-numeric height leaves quality unset.
        if(dimensionXML!=null && NumberUtils.isNumber(dimensionXML.getText()) && dimensionXML.getTextAsInt()>=0)
        {
            int dimension = dimensionXML.getTextAsInt();
	        if(dimension>=1080) r.quality = Quality.h1080;
            else if (dimension>=720) r.quality = Quality.h720;
            else if (dimension>=480) r.quality = Quality.h480;
	        else if (dimension>=360) r.quality = Quality.h360;
            else r.quality = Quality.h0;
        }

        //get aspect
        XML aspectXML = xml.getChild("aspectRatio");

        String aspect = aspectXML != null ? aspectXML.getText() : null;
        
		if (aspect != null)
		{
			// A decimal comma is accepted, e.g. "1,78" becomes 1.78. Empty or non-numeric text
			// falls back to 1.0.
			aspect = aspect.replace(",", ".");
		}

        // toFloat returns its -1 default on text it cannot parse, so negative values fall back
        // too, e.g. "-2" or "16/9" gives 1.0.
        if (aspect!= null && NumberUtils.toFloat(aspect, -1f)>=0){
        	r.aspect = Float.parseFloat(aspect);
        }
        else
        {
        	r.aspect = 1.0f;
        }

		//get mime type
		XML mimeTypeXML = xml.getChild("mimeType");
		// Only non-empty text is handed to MimeType.fromString; otherwise mimeType stays unset.
		if(mimeTypeXML != null && !mimeTypeXML.getText().equals("")){
			r.mimeType = MimeType.fromString(mimeTypeXML.getText());
		}
		return r;
	}

}
