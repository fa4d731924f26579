package pl.aldenex.model;

/**
 * An entry of a MenuGroup.
 */
public class MenuItem {

}
