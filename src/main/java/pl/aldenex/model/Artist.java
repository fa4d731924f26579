/*
 * Item subtype with no fields of its own, so its equality and creation time come entirely from
 * Item.
 */
package pl.aldenex.model;

public class Artist extends Item {

}
