/*
 * The two station kinds, radio and TV, held in Station.type.
 */
package pl.aldenex.model;

public enum StationType {
	
	RADIO, TV

}
