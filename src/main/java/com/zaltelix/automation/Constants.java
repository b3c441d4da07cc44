/*
 * Holds the property keys, tag prefixes and file names the uploaders share, plus one static
 * Properties object that every uploader loads into and every reader goes through. setProperties
 * must run before getProp or set return anything useful; until then both fall back to null or
 * false instead of throwing. Messages go to standard output, and debug lines print only when the
 * debug key is set.
 */
package com.zaltelix.automation;

import java.util.Properties;

public class Constants {

	/**
	 * Null until setProperties runs, and replaced whole by each later load, so the last file read
	 * wins.
	 */
	public static Properties properties;
	final static String INTEGRATION_ENABLED = "automation.zaltelix.enabled";
	final static String DEBUG_MODE = "automation.zaltelix.debug";
	final static String API_BASEURL = "automation.zaltelix.url";
	final static String API_KEY = "automation.zaltelix.apikey";
	final static String FILE_PATH = "automation.zaltelix.filepath";
	final static String API_ATTACHFILE = "automation.zaltelix.attachfile";
	final static String ENV = "automation.zaltelix.environment";
	final static String BUILD = "automation.zaltelix.build";
	final static String TEST_CYCLE_REUSE = "automation.zaltelix.testCycleToReuse";
	final static String TEST_CYCLE_SUMMARY = "automation.zaltelix.testcycle.summary";
	final static String TEST_CYCLE_LABEL = "automation.zaltelix.testcycle.labels";
	final static String TEST_CYCLE_COMP = "automation.zaltelix.testcycle.components";
	final static String TEST_CYCLE_PRIORITY = "automation.zaltelix.testcycle.priority";
	final static String TEST_CYCLE_STATUS = "automation.zaltelix.testcycle.status";
	final static String TEST_CYCLE_SPRINT = "automation.zaltelix.testcycle.sprintId";
	final static String TEST_CYCLE_VERSION = "automation.zaltelix.testcycle.fixVersionId";
	final static String TEST_CASE_LABEL = "automation.zaltelix.testcase.labels";
	final static String TEST_CASE_COMP = "automation.zaltelix.testcase.components";
	final static String TEST_CASE_PRIORITY = "automation.zaltelix.testcase.priority";
	final static String TEST_CASE_STATUS = "automation.zaltelix.testcase.status";
	final static String TEST_CASE_SPRINT = "automation.zaltelix.testcase.sprintId";
	final static String TEST_CASE_VERSION = "automation.zaltelix.testcase.fixVersionId";
	final static String JUNIT_FRAMEWORK = "junit";
	final static String TESTNG_FRAMEWORK = "testng";
	final static String CUCUMBER_FRAMEWORK = "cucumber";
	final static String QAF_FRAMEWORK = "qaf";		
	public static final String uploadResultsWS_ServerPlugin = "/rest/qtm/latest/automation/importresults";
	public static final String SUCCESS_MSG = "File upload has been started, you will recieve an email shortly " + "For see results go to Automation API -> In Progress Page ";
	/**
	 * Both prefixes are matched with startsWith against scenario tag names by the Cucumber
	 * reporter, so any tag that begins with either one is kept.
	 */
	public static final String STORY_KEY_PREFIX = "@storykey";
	public static final String TESTCASE_KEY_PREFIX = "@testcasekey";
	public static final String TEMP_FILE_NAME = "qtmTemp.json";
	public static Properties getProperties()
	{
		return properties;
	}
	
	public static void setProperties(Properties prop)
	{
		// System properties are copied over the file's entries, so a -D value overrides the same
		// key in zaltelix.properties.
		prop.putAll(System.getProperties());
		properties = prop;
	}
	
	public static void printMessage(String Message)
	{
		System.out.println("[ZALTELIX] [AUTOMATION] :- "+Message);
	}
	
	public static void debugPrintMessage(String Message)
	{
		// The comparison is case-sensitive after getProp trims, so " true " turns debug output on
		// but "True" does not.
		if(getProp(DEBUG_MODE) != null && getProp(DEBUG_MODE).equals("true"))
			System.out.println("[ZALTELIX] [AUTOMATION] [DEBUG] :- "+Message);
	}	

	public static boolean set(String key, String value)
	{
		// Any exception becomes false, including the NullPointerException raised when no
		// properties have been loaded yet.
		try {
			properties.setProperty(key, value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static String getProp(String key)
	{
		// A missing key gives null from get, and toString then throws, so absent keys and an
		// unloaded properties object both return null. Present values are trimmed: "  abc "
		// becomes "abc", and a value of only spaces becomes an empty string.
		try {
			Object value = properties.get(key);
			return value.toString().trim();
		} catch (Exception e) {
			return null;
		}
	}
}
