/*
 * Loads zaltelix.properties from the working directory into shared Constants state and, when
 * properties are present, hands processing to a PropertiesProcesser built with "qas/json". Maven
 * (execute) and TestNG (onFinish) both reach the same static startProcess.
 */
package com.zaltelix.automation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.testng.ISuite;
import org.testng.ISuiteListener;

@Mojo(name = "QASFileUpload", defaultPhase = LifecyclePhase.TEST)
/**
 * This maven plugin is used 
 * as TestNG listener to upload test result at the end of testng test set.
 * @use add this plugin in your pom under <plugins></plugins>
 * 
 * add following entry in your testng.xml/suite.xml
 * <listeners>
 *	<listener class-name="com.zaltelix.automation.QASResultUploader" />
 *	</listeners>
 *
 *
 */
public class QASResultUploader extends AbstractMojo implements ISuiteListener {

	@Override
	public void onStart(ISuite suite) {

	}

	/**
	 * TestNG calls this after each suite, so several suites trigger several runs.
	 */
	@Override
	public void onFinish(ISuite suite) {
		startProcess();
	}

	/**
	 * Returns nothing and throws nothing; every failure is only printed.
	 */
	public static void startProcess() {
		Constants.printMessage("********** zaltelix.properties file loading Started. **********");
		try {
			// A relative path, resolved against the JVM's current working directory.
			File file = new File("zaltelix.properties");
			if (file.exists()) {
				// Try-with-resources closes the stream even when load throws.
				try (InputStream is = new FileInputStream(file)) {
					Properties prop = new Properties();
					prop.load(is);
					Constants.setProperties(prop);
				}
			} else {
				Constants.printMessage("zaltelix.properties file not found");
			}
		} catch (Exception e) {
			Constants.printMessage("Exception in loading zaltelix.properties" + e.getMessage());
			e.printStackTrace();
		}
		// Tests the shared Constants value, not whether this call loaded the file.
		if (Constants.getProperties() != null) {
			Constants.printMessage("********** zaltelix.properties file loading Completed. **********");
			PropertiesProcesser processer = new PropertiesProcesser("qas/json");
			processer.startProcess();
		} else {
			Constants.printMessage("zaltelix.properties file not loaded proper");
			Constants.printMessage("********** zaltelix.properties file loading Failed. **********");
		}
	}

	@Override
	public void execute() throws MojoExecutionException, MojoFailureException {
		startProcess();
	}
}
