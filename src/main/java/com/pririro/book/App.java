/*
 * Holds static values shared by the whole process, so a value changed by one screen or test is
 * seen by every later reader until it is set again.
 */
package com.pririro.book;

/**
 * The app's settings, read by MainMenu. test holds the season that ShowContent shows.
 */
public class App {
	public static int test = 1;
	public static int SeasonCount = 5;
	public static boolean SecureDatabase = true;
	public static boolean Header = true;
	public static boolean Rate_App = true;
	public static boolean DoubleTapToExit = true;
}
