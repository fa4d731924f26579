/*
 * Search parameter that keeps its options in a list, starting empty, and finds one of them by its
 * value string.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

public class CatchupSearchParam {
	
	public String id;
	public String label;
	public List<CatchupSearchParamOption> items;
	public CatchupSearchParamOption defaultOption;
	
	public CatchupSearchParam() {
		items = new ArrayList<CatchupSearchParamOption>();
	}
	
	/**
	 * Returns the first option whose value equals the argument. Returns null when the argument or
	 * the list is null, or when nothing matches, and options with a null value never match.
	 */
	public CatchupSearchParamOption getOptionByValue(String value)
	{
		if(items == null || value == null)
			return null;
		
		for (CatchupSearchParamOption option : items) {
			if(value.equals(option.value)) {
				return option;
			}
		}
		return null;
	}
	
}
