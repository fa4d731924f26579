/*
 * Three kinds of video content: series, movie and program.
 */
package pl.aldenex.model;

public enum MovieType {

	SERIES, MOVIE, PROGRAM
	
}
