package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;
import java.util.HashMap;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;

public class StationsGroupXMLParser
{

	/**
	 * Parses XML to stations group adding to it only stations in 'stations' parameter!
	 * @return null if there's a structural error in the xml (so cannot be played)
	 */
	public static StationsGroup parse(XML xml, HashMap<String, Station<?>> stations)
	{
		// Returns null when the id is missing, there is no items element, there are no Station
		// children, or no refId resolves in the stations map.
		XML idXML = xml.getChild("id");
		if (idXML == null) return null;

	    StationsGroup r = new StationsGroup();
	    r.id = idXML.getText();

	    // Get items
	    XML itemsXML = xml.getChild("items");
	    if (itemsXML != null)
	    {
	        // Get all stations
	        ArrayList<XML> stationsXML = itemsXML.getChildren("Station");
	        if (stationsXML.size() > 0)
	        {
	            Station<?> station;
	            XMLAttribute attr;
	            for (XML i : stationsXML)
	            {
	                // Get reference id
	            	attr = i.getAttribute("refId");
	            	
	            	if (attr != null)
					{
						// Only stations already in the map are added, in XML order. Unknown or
						// missing refIds are skipped without error.
						station = stations.get(attr.getText());
						if (station != null) r.stations.add(station);
					}
	            }
	            
	            // If no items -> null
	            if (r.stations.size() <= 0) return null;

	            // Get image
	            XML imageXML = xml.getChild("image");
	            // Image and name are read only after at least one station has resolved.
	            if (imageXML != null) r.imageUrl = imageXML.getText();
	            
	            // Get name
	            XML nameXML = xml.getChild("name");
	            if (nameXML != null) r.name = nameXML.getText();
	        }
	        else
	        {
	            // No items -> null
	            return null;
	        }
	    }
	    else
	    {
	        // Don't have items -> null
	        return null;
	    }

	    return r;
	}
}
