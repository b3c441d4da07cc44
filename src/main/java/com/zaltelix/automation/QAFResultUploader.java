/*
 * Runs the qaf upload either as a Maven goal bound to the test phase or as a TestNG suite
 * listener. It loads the properties file from the working directory before handing off to
 * PropertiesProcesser. The qaf format skips the file path check and takes its report and
 * screenshot directories from qaf's own settings.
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

@Mojo(name = "QAFFileUpload", defaultPhase = LifecyclePhase.TEST)
public class QAFResultUploader extends AbstractMojo implements ISuiteListener {

	public void onStart(ISuite suite) {

	}

	/**
	 * TestNG calls this once per finished suite, so a run with several suites uploads once for
	 * each.
	 */
	public void onFinish(ISuite suite) {
		this.startProcess();
	}

	/**
	 * Reads zaltelix.properties from the working directory and starts the qaf upload. Properties
	 * from an earlier load stay in effect if the file is now missing.
	 */
	public static void startProcess() {
		Constants.printMessage("********** zaltelix.properties file loading Started. **********");
		try {

			File file = new File("zaltelix.properties");
			if (file.exists()) {
				try (InputStream is = new FileInputStream(file)) {
					Properties prop = new Properties();
					prop.load(is);
					Constants.setProperties(prop);
				}
			} else
				Constants.printMessage("zaltelix.properties file not found");

		} catch (Exception e) {
			Constants.printMessage("Exception in loading zaltelix.properties" + e.getMessage());
			e.printStackTrace();
		}

		// Null only when no load has succeeded in this JVM. This branch reports Failed where the
		// other uploaders report Completed.
		if (Constants.getProperties() != null) {
			Constants.printMessage("********** zaltelix.properties file loading Completed. **********");
			PropertiesProcesser processer = new PropertiesProcesser(Constants.QAF_FRAMEWORK);
			processer.startProcess();
		} else {
			Constants.printMessage("zaltelix.properties file not loaded proper");
			Constants.printMessage("********** zaltelix.properties file loading Failed. **********");
		}

	}

	public void execute() throws MojoExecutionException, MojoFailureException {
		this.startProcess();

	}
}
