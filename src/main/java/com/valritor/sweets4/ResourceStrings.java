/*
 * Declares static string arrays, plain and two-dimensional, that other code reads through this
 * abstract class.
 */
package com.valritor.sweets4;

abstract class ResourceStrings extends Texts
{
    static String[] reminderTitles;
    static String[] reminderTexts;
    static String[] scoreCaptions;
    static String[][] hintButtonCaptions;
    static String[][] coinPackNames;
    static String[][] coinPackBadges;
}
