/*
 * Describes one screen of the app: its type, layout, whether it pops up, and its place in a tree
 * through parent, default child and child list. A static registry maps each ScreenType to one
 * description; addScreenDescription fills it and the valueOf lookups read it. The instance methods
 * walk the tree downward through subscreens or upward through parentScreen. The links are public
 * fields set by callers, so only callers keep parent and child links consistent.
 */
package pl.aldenex.views;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScreenDescription
{
	public ScreenType type;
	public boolean showAsPopup;
	public int layoutResourceId;
	public int defaultViewId;
	public ScreenDescription defaultSubscreen;
	public List<ScreenDescription> subscreens;
	public ScreenDescription parentScreen;
	
	private static HashMap<ScreenType, ScreenDescription> _descriptions = new HashMap<ScreenType, ScreenDescription>();
	
	public static void addScreenDescription(ScreenDescription screenDescription)
	{
		// The first registration wins; later descriptions for the same type are ignored without
		// notice.
		if (_descriptions.get(screenDescription.type) != null)
			return;
		
		_descriptions.put(screenDescription.type, screenDescription);
	}
	
	public static ScreenDescription valueOf(ScreenType screenType)
	{
		return _descriptions.get(screenType);
	}
	
	public static ScreenDescription valueOf(String screenName)
	{
		try
		{
			ScreenType screenType = ScreenType.valueOf(screenName); // tutaj powinien wyskoczyc exception gdy nie ma takiego typu
		
			return _descriptions.get(screenType);
		}
		catch (Exception exception)
		{
			// Unknown names make ScreenType.valueOf throw, and they end here as null.
			return null;
		}
	}
	
	public int getSubscreensCount()
	{
		if (subscreens != null)
			return subscreens.size();
		
		return 0;
	}
	
	public boolean contains(ScreenType screenType, boolean recursive)
	{
		if (subscreens != null)
		{
			Iterator<ScreenDescription> iterator = subscreens.iterator();
			
			while (iterator.hasNext())
			{
				ScreenDescription subscreen = iterator.next();
				
				if (subscreen.type == screenType)
					return true;
				
				if (!recursive && subscreen.contains(screenType, false))
					return true;
			}
		}
		
		return false;
	}
	
	public ScreenDescription getSubscreen(ScreenType screenType)
	{
		if (subscreens != null)
		{
			Iterator<ScreenDescription> iterator = subscreens.iterator();
			
			while (iterator.hasNext())
			{
				ScreenDescription subscreen = iterator.next();
				
				if (subscreen.type == screenType)
					return subscreen;
			}
		}
		
		return null;
	}
	
	public ScreenDescription getSubscreenContainingScreen(ScreenType screenType)
	{
		if (subscreens != null)
		{
			Iterator<ScreenDescription> iterator = subscreens.iterator();
			
			while (iterator.hasNext())
			{
				ScreenDescription subscreen = iterator.next();
				
				if (subscreen.type == screenType)
					return subscreen;
				
				// Returns the direct child that either is the type or holds it somewhere in its
				// subtree, that is, the next step down the path to it.
				if (subscreen.contains(screenType, false))
					return subscreen;
			}
		}
		
		return null;
	}
	
	public ScreenDescription getDefaultSubscreen(boolean goDeep)
	{
		// Follows defaults down while each one has children and its own default; for A -> B -> C
		// this returns C once C has no default.
		if (goDeep && defaultSubscreen != null && defaultSubscreen.hasSubscreens() && defaultSubscreen.defaultSubscreen  != null)
			return defaultSubscreen.getDefaultSubscreen(true);
		
		return defaultSubscreen;
	}
	
	public boolean isSubscreen()
	{
		return parentScreen != null;
	}

	public boolean isSubscreenOf(ScreenType screenType)
	{
		ScreenDescription parent = parentScreen;
		
		while (parent != null)
		{
			if (parent.type == screenType)
				return true;
			
			parent = parent.parentScreen;
		}
		
		return false;
	}	
	
	public boolean hasSubscreens()
	{
		return subscreens != null && subscreens.size() > 0;
	}
	
	public ScreenDescription getRoot()
	{
		// Starts from the parent, so a screen with no parent returns null rather than itself.
		ScreenDescription root = parentScreen;
		ScreenDescription lastRoot = null;
		
		while (root != null)
		{
			lastRoot = root;
			root = lastRoot.parentScreen;
		}
		
		return lastRoot;
	}
}
