package pl.aldenex.model;

import java.io.Serializable;

/**
 * A featured station tile of the special-stations list. The parser fills the texts; station stays
 * null until the tile is matched to a station of the stations list by its station id.
 */
public class SpecialStation implements Serializable {

	private String _stationId;
	private String _name;
	private String _image;
	private String _imageBw;

	public Station<?> station;

	public String getStationId() {
		return _stationId;
	}

	public void setStationId(String value) {
		_stationId = value;
	}

	public void setName(String value) {
		_name = value;
	}

	/**
	 * The image URL may hold [WIDTH] and [HEIGHT] placeholders.
	 */
	public String getImage() {
		return _image;
	}

	public void setImage(String value) {
		_image = value;
	}

	public void setImageBw(String value) {
		_imageBw = value;
	}

}
