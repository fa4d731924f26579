/*
 * Item describing a promo bar: a validity window, a priority, int colors, display and
 * call-to-action texts, and an Action. It has no behavior beyond Item's.
 */
package pl.aldenex.model;

import java.util.Calendar;

public class PromoBarDescription extends Item {

	public Calendar validFrom;
	public Calendar validTo;
	public int priority;
	
	public int barColor;
	public int fontColor;
	public String text;
	public String ctaText;
	public int ctaColor;
	
	public Action action;
	
}
