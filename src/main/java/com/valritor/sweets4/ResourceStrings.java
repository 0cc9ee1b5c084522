package com.valritor.sweets4;

abstract class ResourceStrings extends Texts
{
    static String[] textLabels;
    static String[] buttonLabels;
    static String[] titleLabels;
    static String[][] textTable;
    static String[][] buttonTable;
    static String[][] titleTable;
}
