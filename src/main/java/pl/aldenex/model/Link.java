/*
 * Item subtype with no extra fields; it repeats Serializable, which Item already implements.
 */
package pl.aldenex.model;

import java.io.Serializable;

public class Link extends Item implements Serializable {
	
}
