/*
 * MoviesGroup that also records a season number and the Series it belongs to.
 */
package pl.aldenex.model;

public class Season extends MoviesGroup {

	 /**
	  * Adds seasonNo and series to the Group and Item checks. The series is compared through
	  * Group's equals, which means by its list of seasons.
	  */
	 @Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(!super.equals(o))
			return false;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;
		
		Season that = (Season)o;
		
		if(!(this.seasonNo == that.seasonNo))
			return false;
		
		if(!(this.series == null ? that.series == null : this.series.equals(that.series)))
			return false;
		
		return true;
	}

	public Series series;
	public int seasonNo;
	
}
