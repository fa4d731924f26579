/*
 * Group whose members are Season objects; it adds nothing beyond Group.
 */
package pl.aldenex.model;

public class Series extends Group<Season> {

}
