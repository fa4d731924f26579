/*
 * Copies the id, name, image and image_bw children of an element into a new special station. Each
 * child is dereferenced directly, so a missing one ends the parse with an exception.
 */
package pl.aldenex.service.parsers;

import android.annotation.SuppressLint;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.SpecialStation;

@SuppressLint("DefaultLocale")
public class SpecialStationXMLParser {
	public static SpecialStation parse(XML xml) {
        SpecialStation r = new SpecialStation();
        
        r.setStationId(xml.getChild("id").getText());
        r.setName(xml.getChild("name").getText());
        r.setImage(xml.getChild("image").getText());
        r.setImageBw(xml.getChild("image_bw").getText());
        
        return r;
	}
}
