/*
 * Pairs a value with a label; CatchupSearchParam.getOptionByValue matches options on value.
 */
package pl.aldenex.model;

public class CatchupSearchParamOption {
	
	public String value;
	public String label;
	
}
