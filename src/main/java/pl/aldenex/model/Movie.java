/*
 * Video subtype holding movie or episode metadata, with equality extended over its own fields once
 * Video's and Item's checks pass.
 */
package pl.aldenex.model;

import java.io.Serializable;

public class Movie extends Video implements Serializable {

		/**
		 * Numeric fields compare with ==, so rating uses exact float equality. Reference fields
		 * match when both are null or both are equal. Series is compared through Group's equals,
		 * and season through Season's equals; both compare their item lists.
		 */
		@Override
		public boolean equals(Object o) {
			if(this == o)
				return true;
			if(!super.equals(o))
				return false;
			if(o == null || !this.getClass().equals(o.getClass()))
				return false;
			
			Movie that = (Movie)o;
			
			if(!(this.contentRating == that.contentRating))
				return false;
			
			if(!(this.releaseYear == that.releaseYear))
				return false;
			
			if(!(this.rating == that.rating))
				return false;
			
			if(!(this.episodeNo == that.episodeNo))
				return false;
			
			if(!(this.coverURL== null ? that.coverURL == null : this.coverURL.equals(that.coverURL)))
				return false;
			
			if(!(this.series == null ? that.series == null : this.series.equals(that.series)))
				return false;
			
			if(!(this.season== null ? that.season == null : this.season.equals(that.season)))
				return false;
			
			if(!(this.genre == null ? that.genre == null : this.genre.equals(that.genre)))
				return false;
			
			if(!(this.trailer== null ? that.trailer == null : this.trailer.equals(that.trailer)))
				return false;
			
			if(!(this.originalName == null ? that.originalName == null : this.originalName.equals(that.originalName)))
				return false;
			
			if(!(this.country == null ? that.country == null : this.country.equals(that.country)))
				return false;
			
			return true;
		}
		
		/**
		 * The int and float fields default to zero when never set, so two movies that both leave
		 * them unset are equal on those fields.
		 */
		public int contentRating;
		public String coverURL;
		public int releaseYear;
		public float rating;
		public int episodeNo;
		public Series series;
		public Season season;
		public String genre;
		public Video trailer;
		public String originalName;
		public String country;

}
