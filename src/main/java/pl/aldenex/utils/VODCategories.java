package pl.aldenex.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.R;
import pl.aldenex.model.VODCategory;

/**
 * The VOD categories, in the order of R.array.VODCategories. Each entry of that array references
 * a nested array: 0 = id, 1 = name, 2 = promoted groups list URL, 3 = optional groups list URL.
 */
public class VODCategories
{
	private static List<VODCategory> _categories = new ArrayList<VODCategory>();

	public static void init(Resources resources)
	{
		List<VODCategory> categories = new ArrayList<VODCategory>();

		TypedArray categoriesArray = resources.obtainTypedArray(R.array.VODCategories);
		for (int i = 0; i < categoriesArray.length(); i++)
		{
			TypedArray categoryArray = resources.obtainTypedArray(categoriesArray.getResourceId(i, 0));

			VODCategory category = new VODCategory();
			category.id = categoryArray.getString(0);
			category.name = categoryArray.getString(1);
			category.movieGroupsListURL = categoryArray.getString(2);
			category.availableMovieGroupsListURL = categoryArray.length() > 3 ? categoryArray.getString(3) : null;
			categories.add(category);

			categoryArray.recycle();
		}
		categoriesArray.recycle();

		_categories = categories;
	}

	/**
	 * Empty until init has run.
	 */
	public static List<VODCategory> getCategories()
	{
		return _categories;
	}
}
