/*
 * Static String array fields on an abstract class, reached as Texts.field without an instance.
 * Every field is package-private, so any class in the package can assign or replace a whole table.
 * Nothing here fixes an array's length or how an index into it is chosen, so readers must check
 * for null and for length before indexing.
 */
package com.valritor.sweets4;

/**
 * Static text tables with no initializers, so each field is null until assigned. cheerTitles and
 * purchaseMessages are two-dimensional; the rest are flat lists.
 */
abstract class Texts {
	static String[] badgeCaption;
	static String[] bonus;
	static String[] bonusTitle;
	/**
	 * Indexed twice, as cheerTitles[i][j]; each row is its own array and rows may differ in
	 * length.
	 */
	static String[][] cheerTitles;
	static String[] buttonText;
	static String[] captions;
	static String[] checkboxLabel;
	static String[] closeButton;
	static String[] coinsLabel;
	static String[] emailButtonText;
	static String[] emailLabel;
	static String[] emailPromptText;
	static String[] emailSavedText;
	static String[] emailTaken;
	static String[] errorText;
	/**
	 * Also indexed twice; rows, like those of cheerTitles, can differ in length or be null.
	 */
	static String[][] purchaseMessages;
	static String[] firstParts;
	static String[] forgotPassword;
	static String[] headerText;
	static String[] install;
	static String[] invalidEmail;
	static String[] languageNames;
	static String[] languageNotice;
	static String[] leftButtonLabel;
	static String[] levelSelectText;
	static String[] levelSelectTitle;
	static String[] loginFailed;
	static String[] loginTitle;
	static String[] moreButtonLabel;
	static String[] noValueText;
	static String[] passwordLabel;
	static String[] passwordMissing;
	static String[] pauseAd;
	static String[] pricePrefix;
	static String[] privacyButtonLabel;
	static String[] privacyText;
	static String[] privacyTitle;
	static String[] hintCaption;
	static String[] purchaseErrorTitle;
	static String[] purchaseNoticeTitle;
	static String[] purchaseSuccessTitle;
	static String[] rateButton;
	static String[] rateMessage;
	static String[] rateMessageSuffix;
	static String[] rateRewardFormat;
	static String[] collectBonusMessages;
	static String[] resetSent;
	static String[] rewardTexts;
	static String[] rightButtonLabel;
	static String[] secondParts;
	static String[] shopTitle;
	static String[] signUpDone;
	static String[] signUpTitle;
	static String[] subtitles;
	static String[] titleTemplates;
	static String[] titles;
	static String[] wrongPassword;
}
