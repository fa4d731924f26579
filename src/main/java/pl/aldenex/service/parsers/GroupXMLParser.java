/*
 * Template for parsing a group node. parse fills id, name, image, description and url from child
 * text, skipping empty strings. It then turns every child of items into an entry through
 * parseItem. Subclasses supply createGroup for the concrete group and parseItem for each entry,
 * and entries parsed as null are left out.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Group;

public abstract class GroupXMLParser<GroupType extends Group<GroupItemType>, GroupItemType> {

	public GroupType parse(XML data) {
		GroupType playlist = createGroup();

		// Data
		XML idXML = data.getChild("id");
		if ((idXML != null) && !idXML.getText().equals("")) {
			playlist.id = idXML.getText();
		}

		XML nameXML = data.getChild("name");
		if ((nameXML != null) && !nameXML.getText().equals("")) {
			playlist.name = nameXML.getText();
		}

		XML imageXML = data.getChild("image");
		if (!((imageXML == null) || imageXML.getText().equals(""))) {
			playlist.imageUrl = imageXML.getText();
		}

		XML descriptionXML = data.getChild("description");
		if (!((descriptionXML == null) || descriptionXML.getText().equals(""))) {
			playlist.description = descriptionXML.getText();
		}

		// url falls back from itemsUrl to contentUrl to url
		XML urlXML;
		// The first non-empty value among itemsUrl, contentUrl and url wins. Each later check runs
		// only while url is still null, which also keeps any url that createGroup preset.
		if (playlist.url == null) {
			urlXML = data.getChild("itemsUrl");
			if ((urlXML != null) && !urlXML.getText().equals("")) {
				playlist.url = urlXML.getText();
			}
		}
		if (playlist.url == null) {
			urlXML = data.getChild("contentUrl");
			if ((urlXML != null) && !urlXML.getText().equals("")) {
				playlist.url = urlXML.getText();
			}
		}
		if (playlist.url == null) {
			urlXML = data.getChild("url");
			if ((urlXML != null) && !urlXML.getText().equals("")) {
				playlist.url = urlXML.getText();
			}
		}

		// items is always replaced with a new list, so a group without an items child still has an
		// empty, non-null list.
		playlist.items = new ArrayList<GroupItemType>();
		XML itemsXML = data.getChild("items");
		if (itemsXML != null) {
			// All children of items are taken, whatever their tag name.
			List<XML> videosList = itemsXML.getChildren();
			if (videosList.size() > 0) {
				for (XML itemXML : videosList) {
					GroupItemType groupItemType = parseItem(itemXML);

					if (groupItemType != null) {
						playlist.items.add(groupItemType);
					}
				}
			}
		}

		return playlist;
	}

	protected abstract GroupType createGroup();

	protected abstract GroupItemType parseItem(XML data);
}
