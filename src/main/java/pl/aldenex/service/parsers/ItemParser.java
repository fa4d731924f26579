package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Item;

/**
 * Each shorter overload sets the remaining required flags to false.
 */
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

	/**
	 * Returns null for null data, for a required field that is missing or empty, or when itemClass
	 * cannot be created through its no-arg constructor.
	 */
	public static <ItemType extends Item> ItemType parse(XML data, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired,
			boolean imageRequired, boolean urlRequired) {
		if (data == null) {
			return null;
		}

		String id = null, name = null, imageUrl = null, url = null, page = null;

		XML index;

		// Data

		index = data.getChild("id");
		if ((index != null) && !"".equals(index.getText())) {
			id = index.getText();
		} else {
			if (idRequired) {
				return null;
			}

			id = null;
		}

		index = data.getChild("name");
		if ((index != null) && !"".equals(index.getText())) {
			// Only the name is HTML-decoded. Id, image, url and page are kept as given.
			name = Html.fromHtml(index.getText()).toString();
		} else {
			if (nameRequired) {
				return null;
			}

			name = null;
		}

		index = data.getChild("image");
		if ((index != null) && !"".equals(index.getText())) {
			imageUrl = index.getText();
		} else {
			if (imageRequired) {
				return null;
			}

			imageUrl = null;
		}

		index = data.getChild("url");
		if ((index != null) && !"".equals(index.getText())) {
			url = index.getText();
		} else {
			if (urlRequired) {
				return null;
			}

			url = null;
		}

		// page is never required.
		index = data.getChild("page");
		if ((index != null) && !"".equals(index.getText())) {
			page = index.getText();
		} else {
			page = null;
		}

		// create

		ItemType item;

		try {
			// Instantiation comes after all the checks, so a rejected node never creates an
			// object.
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
