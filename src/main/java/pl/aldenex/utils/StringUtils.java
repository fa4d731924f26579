/*
 * Regex and character-level string helpers: each pattern is compiled once into a shared static
 * Matcher that the methods reset with their argument before calling replaceAll, along with a
 * char-by-char letter mapping and a list joiner.
 */
package pl.aldenex.utils;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
	{
	/**
	 * This one matches a real newline character; the next matches a literal backslash followed by
	 * n, as found in escaped text.
	 */
	public static Matcher UNESCAPED_NEW_LINE_MATCHER = Pattern.compile("\\n", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher NEW_LINE_MATCHER = Pattern.compile("\\\\n", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	// matches an escaped \n only if it is followed by a non-whitespace character
	public static Matcher NEW_LINE_ALONE_MATCHER = Pattern.compile("\\\\n(?=\\S+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");

	public static Matcher MULTI_WHITE_SPACE_MATCHER = Pattern.compile("\\s+", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher MULTI_UNDERSCORE_MATCHER = Pattern.compile("_{2,}", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	
	public static Matcher TRIM_MATCHER = Pattern.compile("^\\s+|\\s+$", Pattern.MULTILINE).matcher("");

	public static Matcher NON_WORD_CHARACTERS_MATCHER = Pattern.compile("[^A-Za-z0-9_-]", Pattern.MULTILINE).matcher("");
	
	public static Matcher TRAILING_SLASH_MATCHER = Pattern.compile("/+$", Pattern.MULTILINE).matcher("");
	
	public static String removeLineBreaks(String arg)
		{
		// Real newlines are replaced first, then literal backslash-n sequences; e.g. the
		// characters a, backslash, n, b become "a b".
		arg = UNESCAPED_NEW_LINE_MATCHER.reset(arg).replaceAll(" ");
		arg = NEW_LINE_ALONE_MATCHER.reset(arg).replaceAll(" ");
		arg = NEW_LINE_MATCHER.reset(arg).replaceAll(" ");
		return arg;
		}
	
	public static String removeTrailingSlashes(String arg)
		{
		// MULTILINE also strips slashes before each line end; "a/b//" becomes "a/b".
		return TRAILING_SLASH_MATCHER.reset(arg).replaceAll("");
		}
	
	public static String condenseWhiteSpaces(String arg)
		{
		return MULTI_WHITE_SPACE_MATCHER.reset(arg).replaceAll(" ");
		}

	/**
	 * Replaces all multi-space sequences, new line characters and multi-underscore sequences with underscore
	 */
	public static String toWebSafe(String arg, boolean useLowerCase)
		{
		// Null or empty input is returned as is; e.g. "Radio  One" with useLowerCase becomes
		// "radio_one", and "a__b" becomes "a_b".
		if (arg == null || arg.equals(""))
			return arg;
		
		// replace white sapces with underscore
		arg = MULTI_WHITE_SPACE_MATCHER.reset(arg).replaceAll("_");

		// replace new line with underscore
		arg = UNESCAPED_NEW_LINE_MATCHER.reset(arg).replaceAll("_");
		
		// replace multi-underscores with one underscore
		arg = MULTI_UNDERSCORE_MATCHER.reset(arg).replaceAll("_");
		
		// make it lower case
		if (useLowerCase)
			arg = arg.toLowerCase(Locale.getDefault());
		
		return arg;
		}

	public static String trim(String arg)
		{
		// MULTILINE lets ^ and $ match at each line boundary, so " a", newline, " b " becomes "a",
		// newline, "b".
		return TRIM_MATCHER.reset(arg).replaceAll("");
		}
	

	public static String replaceNonWordCharacters(String arg, String replaceChar)
		{
		// A null replacement deletes the characters; anything but ASCII letters, digits,
		// underscore and hyphen is replaced, so "a b!" with "_" gives "a_b_".
		if (replaceChar == null)
			replaceChar="";

		return NON_WORD_CHARACTERS_MATCHER.reset(arg).replaceAll(replaceChar);
		}
	
	public static String removeDiacritics(String str)
		{
		// Each listed char code becomes the ASCII letter beside it, one for one, so the length is
		// kept and other chars pass unchanged.
		char[] chars = str.toCharArray();

		for (int i = 0; i < chars.length; i++)
			{
			switch (chars[i])
				{
				case 211: chars[i] = 'O'; break;
				case 243: chars[i] = 'o'; break;
				case 280: chars[i] = 'E'; break;
				case 281: chars[i] = 'e'; break;
				case 346: chars[i] = 'S'; break;
				case 347: chars[i] = 's'; break;
				case 260: chars[i] = 'A'; break;
				case 261: chars[i] = 'a'; break;
				case 262: chars[i] = 'C'; break;
				case 263: chars[i] = 'c'; break;
				case 321: chars[i] = 'L'; break;
				case 322: chars[i] = 'l'; break;
				case 323: chars[i] = 'N'; break;
				case 324: chars[i] = 'n'; break;
				case 377: chars[i] = 'Z'; break;
				case 378: chars[i] = 'z'; break;
				case 379: chars[i] = 'Z'; break;
				case 380: chars[i] = 'z'; break;
				}
			}
		
		return new String(chars);
		}

	@SuppressLint("DefaultLocale")
    public static String join(List<String> strings, String normalSeparator, String lastSeparator, String prefix, boolean firstCharUpperCase)
		{
		// E.g. ["red","green","blue"] with ", ", " and ", prefix "Colors: " and firstCharUpperCase
		// gives "Colors: Red, green and blue"; an empty list gives "" without the prefix.
		String str = "";
		for (int i = 0; i < strings.size(); i++)
			{
			if (prefix != null && i == 0)
				str += prefix;

			if (i > 0)
				{
				if (i >= strings.size() - 1 && lastSeparator != null)
					str += lastSeparator;
				else if (normalSeparator != null)
					str += normalSeparator;
				}
			// The first string must be non-empty when firstCharUpperCase is set, since
			// substring(0, 1) needs one char.
			if (firstCharUpperCase && i == 0)
				str += strings.get(i).substring(0, 1).toUpperCase(Locale.getDefault()) + strings.get(i).substring(1);
			else
				str += strings.get(i);
			}
		return str;
		}
	
	}
