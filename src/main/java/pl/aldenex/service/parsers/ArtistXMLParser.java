package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Artist;

public class ArtistXMLParser {

	/**
	 * Returns null without a name child. The name is HTML-decoded, while description and image are
	 * stored as given.
	 */
	public static Artist parse(XML data) {
		XML nameXML = data.getChild("name");

		// safety check
		if (nameXML == null) {
			return null;
		}

		Artist artist = new Artist();

		artist.name = Html.fromHtml(nameXML.getText()).toString();
		XML idXML = data.getChild("id");

		// if the name is valid and ID too.
		if ((idXML != null) && !idXML.getText().equals("")) {
			artist.id = idXML.getText();
		}
		// otherwise the slug is just name
		else {
			artist.id = artist.name;
			artist.adHoc = true;
		}

		// handling possible description field
		XML descriptionXml = data.getChild("description");
		if (descriptionXml != null) {
			artist.description = descriptionXml.getText();
		}

		XML imageXML = data.getChild("image");
		if (imageXML != null) {
			artist.imageUrl = imageXML.getText();
		}

		return artist;

	}
}
