/*
 * Creates an item of a given Item subclass by reflection and fills its id, name, image, url and
 * page from child text. Each shorter overload passes false for one more requirement flag until the
 * full version is reached. A set flag makes a missing or empty child return null, where otherwise
 * the field would just stay null. page is never required.
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Item;

public class ItemParser {

	public static <ItemType extends Item> ItemType parse(XML data, Class<ItemType> itemClass) {
		return parse(data, itemClass, false);
	}

	public static <ItemType extends Item> ItemType parse(XML data, Class<ItemType> itemClass, boolean idRequired) {
		return parse(data, itemClass, idRequired, false);
	}

	public static <ItemType extends Item> ItemType parse(XML data, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired) {
		return parse(data, itemClass, idRequired, nameRequired, false);
	}

	public static <ItemType extends Item> ItemType parse(XML data, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired, boolean imageRequired) {
		return parse(data, itemClass, idRequired, nameRequired, imageRequired, false);
	}

	public static <ItemType extends Item> ItemType parse(XML data, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired,
			boolean imageRequired, boolean urlRequired) {
		// Null input returns null before any requirement flag is checked.
		if (data == null) {
			return null;
		}

		String id = null, name = null, imageUrl = null, url = null, page = null;

		XML childXML;

		// Data

		childXML = data.getChild("id");
		if ((childXML != null) && !"".equals(childXML.getText())) {
			id = childXML.getText();
		} else {
			if (idRequired) {
				return null;
			}

			id = null;
		}

		childXML = data.getChild("name");
		if ((childXML != null) && !"".equals(childXML.getText())) {
			// The name text goes through Html.fromHtml, so entities and tags become plain text;
			// for example, &amp; becomes &.
			name = Html.fromHtml(childXML.getText()).toString();
		} else {
			if (nameRequired) {
				return null;
			}

			name = null;
		}

		childXML = data.getChild("image");
		if ((childXML != null) && !"".equals(childXML.getText())) {
			imageUrl = childXML.getText();
		} else {
			if (imageRequired) {
				return null;
			}

			imageUrl = null;
		}

		childXML = data.getChild("url");
		if ((childXML != null) && !"".equals(childXML.getText())) {
			url = childXML.getText();
		} else {
			if (urlRequired) {
				return null;
			}

			url = null;
		}

		childXML = data.getChild("page");
		if ((childXML != null) && !"".equals(childXML.getText())) {
			page = childXML.getText();
		} else {
			page = null;
		}

		// create

		ItemType item;

		try {
			// The class needs an accessible no-argument constructor; any failure to instantiate
			// returns null instead of throwing.
			item = itemClass.newInstance();
		} catch (Exception e) {
			return null;
		}

		item.id = id;
		item.name = name;
		item.imageUrl = imageUrl;
		item.url = url;
		item.page = page;

		return item;
	}

}
