/*
 * Group whose members are Movie objects; it adds nothing beyond Group.
 */
package pl.aldenex.model;

public class MoviesGroup extends Group<Movie> {

}
