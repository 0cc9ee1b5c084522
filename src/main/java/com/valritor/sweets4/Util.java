/*
 * Static helpers shared across the code: reflective array copying and resizing, string slicing
 * with negative indices, splitting, joining and replacing, char-code conversions and console
 * logging, plus shared empty arrays and colour triples. Many methods are thin aliases of one
 * implementation, so a change to substringRange, charsToString or toIntArray reaches every alias.
 */
package com.valritor.sweets4;

import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.Vector;

abstract class Util{
	static String logTitle = "";
	static Vector<String> logLines = new Vector<String>();
	static float degToRad = 0.017453292F, radToDeg = 57.29578F;
	static NumberFormat numberFormat = NumberFormat.getInstance();
	static boolean[] emptyBooleans = new boolean[0];
	static int[] emptyInts = new int[0];
	static float[] emptyFloats = new float[0];
	static String[] emptyStrings = new String[0];
	/**
	 * Returns item when it is an instance of type and null otherwise, so a failed cast yields null
	 * instead of throwing.
	 */
	public static Object cast(Class type, Object item){
		return type.isInstance(item) ? type.cast(item) : null;
	}
	/**
	 * Declared to return int so it can stand in an expression, but it always throws.
	 */
	static int fail(String message){
		throw new RuntimeException(message);
	}
	public static String charsToString(int[] chars){
		int count = chars.length;
		char[] buffer = new char[count];
		for(int i = 0; i < count; i++){
			// Each int is narrowed to its low 16 bits.
			buffer[i] = (char)chars[i];
		}
		return new String(buffer, 0, count);
	}
	public static String join(String separator, String[] parts){
		int i;
		// No parts give an empty string, and a single part is returned as it is, with no
		// separator.
		if(parts.length < 2){
			return parts.length == 1 ? parts[0]: "";
		}
		StringBuilder out = new StringBuilder(parts[0]);
		boolean hasSep = separator.length() > 0;
		for(i = 1; i < parts.length; i++){
			if(hasSep){
				out.append(separator);
			}
			out.append(parts[i]);
		}
		return out.toString();
	}
	static int arrayLength(Object array){
		return(array != null) ? Array.getLength(array) : 0;
	}
	static int print(String message){
		System.out.println(message);
		return 0;
	}
	public static String replaceAll(String text, String find, String replacement){
		int searchPos = 0;
		for(; ; ){
			int foundPos = text.indexOf(find, searchPos);
			if(foundPos == -1){
				break;
			}
			text = text.substring(0, foundPos) + replacement + text.substring(find.length() + foundPos);
			// Searching resumes after the inserted text, so replacement text is not searched
			// again: replacing "a" with "aa" in "aa" gives "aaaa".
			searchPos = foundPos + replacement.length();
		}
		return text;
	}
	static Object resizeArray(Object array, int newSize, Class type){
		if(array == null){
			return Array.newInstance(type, newSize);
		}
		int oldSize = Array.getLength(array);
		Object newArray = Array.newInstance(type, newSize);
		// Keeps the first min(old, new) elements, and new slots hold the component type's default;
		// a null array just yields a fresh one.
		int copyLength = Math.min(oldSize, newSize);
		if(copyLength > 0){
			System.arraycopy(array, 0, newArray, 0, copyLength);
		}
		return newArray;
	}
	static String[] resizeStringArray(String[] array, int newSize){
		if(array == null){
			return newEmptyStringArray(newSize);
		}
		int oldSize = array.length;
		String[] newArray = new String[newSize];
		int copyLength = Math.min(oldSize, newSize);
		if(copyLength > 0){
			System.arraycopy(array, 0, newArray, 0, copyLength);
		}
		// Unlike resizeArray, slots beyond the old length get empty strings instead of null.
		for(int i = oldSize; i < newSize; i++){
			newArray[i] = "";
		}
		return newArray;
	}
	static String substringFrom(String text, int start){
		return substringRange(text, start, text.length());
	}
	static String substringRange(String text, int start, int end){
		int len = text.length();
		// Negative indices count from the end, e.g. "hello" with start -3 and end 5 gives "llo"; a
		// start that is still negative after adding the length becomes 0.
		if(start < 0){
			start = start + len;
			if(start < 0){
				start = 0;
			}
		}else if(start > len){
			start = len;
		}
		if(end < 0){
			end = end + len;
		}else if(end > len){
			end = len;
		}
		// An empty or inverted range, including an end still negative after adjustment, gives an
		// empty string.
		if(end > start){
			return text.substring(start, end);
		}
		return "";
	}
	static Object copyArrayRange(Object source, int start, int end){
		if(source == null){
			return null;
		}
		int size = Array.getLength(source);
		// Same index rules as substringRange; an inverted range gives an empty array of the
		// source's component type, and a null source gives null.
		if(start < 0){
			start = start + size;
			if(start < 0){
				start = 0;
			}
		}else if(start > size){
			start = size;
		}
		if(end < 0){
			end = end + size;
		}else if(end > size){
			end = size;
		}
		if(end < start){
			end = start;
		}
		size = end - start;
		Object result = Array.newInstance(source.getClass().getComponentType(), size);
		if(size > 0){
			System.arraycopy(source, start, result, 0, size);
		}
		return result;
	}
	public static String[] split(String text, String delimiter){
		int count = 0;
		int searchPos;
		// An empty delimiter splits the text into single chars, so empty text then gives an empty
		// array.
		if(delimiter.length() == 0){
			String[] result = new String[text.length()];
			for(int i = 0; i < text.length(); i++){
				result[i] = String.valueOf(text.charAt(i));
			}
			return result;
		}
		for(searchPos = 0; ; ){
			int delimPos = text.indexOf(delimiter, searchPos);
			if(delimPos == -1){
				break;
			}
			count++;
			searchPos = delimPos + delimiter.length();
		}
		// There is one more piece than delimiter matches, so "a,,b" split on "," gives "a", "",
		// "b", and "a," gives "a" and ""; text without the delimiter comes back whole.
		count++;
		String[] result = new String[count];
		searchPos = 0;
		for(int i = 0; i < count; i++){
			int delimPos = text.indexOf(delimiter, searchPos);
			if(delimPos == -1){
				delimPos = text.length();
			}
			result[i] = substringRange(text, searchPos, delimPos);
			searchPos = delimPos + delimiter.length();
		}
		return result;
	}
	static String getLog(){
		if(logTitle.length() == 0){
			return "";
		}
		String log = logTitle + "\n";
		// After the title line, lines are read from the last index down to index 1.
		for(int i = logLines.size() - 1; i > 0; i--){
			log = log + logLines.elementAt(i) + "\n";
		}
		return log;
	}
	public static String[] newEmptyStringArray(int count){
		String[] out = new String[count];
		for(int i = 0; i < count; i++){
			out[i] = "";
		}
		return out;
	}
	static int[] toIntArray(String s){
		int[] out = new int[s.length()];
		for(int i = 0; i < s.length(); i++){
			out[i] = s.charAt(i);
		}
		return out;
	}
	/**
	 * Alias of emptyInts, the same array instance.
	 */
	static int[] EMPTY = emptyInts;
	// RGB of a dialog's middle frame and of the shadow bar under buttons.
	static int[] panelColor = new int[]{230, 150, 70};
	static int[] buttonStyle = new int[]{70, 40, 20};
	static int length(Object array){
		return arrayLength(array);
	}
	static Object resize(Object array, int newSize, Class type){
		return resizeArray(array, newSize, type);
	}
	static String substring(String text, int start, int end){
		return substringRange(text, start, end);
	}
	static String slice(String text, int start, int end){
		return substringRange(text, start, end);
	}
	public static String replace(String text, String find, String replacement){
		return replaceAll(text, find, replacement);
	}
	public static String[] newStringArray(int count){
		return newEmptyStringArray(count);
	}
	/**
	 * Returns null when item is not of type, because type.cast passes null through.
	 */
	public static <T> T castTo(Class<T> type, Object item){
		return type.cast(cast(type, item));
	}
	/**
	 * Always throws, like fail; error("") throws an empty message, which BaseEngine.handleError
	 * takes as the request to exit.
	 */
	static int error(String message){
		return fail(message);
	}
	static int log(String message){
		return print(message);
	}
	static int logError(String message){
		return print(message);
	}
	static String stackTrace(){
		return getLog();
	}
	public static String toText(int[] chars){
		return charsToString(chars);
	}
	public static String bytesToString(int[] chars){
		return charsToString(chars);
	}
	// One int per char, the form that toText and bytesToString read back.
	static int[] toCharCodes(String s){
		return toIntArray(s);
	}
	static int[] stringToBytes(String s){
		return toIntArray(s);
	}
}
