package com.valritor.sweets4;

/**
 * Static text tables with no initializers, so each field is null until assigned. textsD and textsP
 * are two-dimensional; the rest are flat lists.
 */
abstract class Texts {
	static String[] textsA;
	static String[] textsB;
	static String[] textsC;
	static String[][] textsD;
	static String[] textsE;
	static String[] textsF;
	static String[] textsG;
	static String[] textsH;
	static String[] textsI;
	static String[] textsJ;
	static String[] textsK;
	static String[] textsL;
	static String[] textsM;
	static String[] textsN;
	static String[] textsO;
	static String[][] textsP;
	static String[] textsQ;
	static String[] textsR;
	static String[] textsS;
	static String[] textsT;
	static String[] textsU;
	static String[] textsV;
	static String[] textsW;
	static String[] textsX;
	static String[] textsY;
	static String[] textsZ;
	static String[] textsLower;
	static String[] textsA0;
	static String[] textsLowerB;
	static String[] textsB0;
	static String[] textsLowerC;
	static String[] textsC0;
	static String[] textsLowerD;
	static String[] textsLowerE;
	static String[] textsLowerF;
	static String[] textsLowerG;
	static String[] textsLowerH;
	static String[] textsLowerI;
	static String[] textsLowerJ;
	static String[] textsLowerK;
	static String[] textsLowerL;
	static String[] textsLowerM;
	static String[] textsLowerN;
	static String[] textsLowerO;
	static String[] textsLowerP;
	static String[] textsLowerQ;
	static String[] textsLowerR;
	static String[] textsLowerS;
	static String[] textsLowerT;
	static String[] textsLowerU;
	static String[] textsLowerV;
	static String[] textsLowerW;
	static String[] textsLowerX;
	static String[] textsLowerY;
	static String[] textsLowerZ;
}
