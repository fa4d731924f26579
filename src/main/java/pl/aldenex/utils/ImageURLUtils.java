/*
 * Fills the [WIDTH] and [HEIGHT] placeholders of an image URL template. A null URL returns null.
 */
package pl.aldenex.utils;

public class ImageURLUtils {

    public static String getImageURL( String url, int width, int height ) {
        if ( url == null ) {
            return null;
        }

        return url.replace("[WIDTH]", "" + width).replace("[HEIGHT]", "" + height);
    }

}
