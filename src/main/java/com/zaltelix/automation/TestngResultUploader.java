/*
 * Maven goal, bound to the test phase by default and also runnable through main, that loads the
 * properties file from the working directory and hands the testng format to PropertiesProcesser
 * for checking and upload.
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

@Mojo(name = "TestngFileUpload", defaultPhase = LifecyclePhase.TEST)
public class TestngResultUploader extends AbstractMojo
{

	public static void main(String[] args) {
		startProcess();
	}

	/**
	 * Delegates to the static startProcess, so Maven and main share one path.
	 */
	public void execute() throws MojoExecutionException, MojoFailureException {
		this.startProcess();
	}

	/**
	 * Reads zaltelix.properties from the working directory and starts the testng upload. Properties
	 * from an earlier load stay in effect if the file is now missing.
	 */
	public static void startProcess() {
		Constants.printMessage("********** zaltelix.properties file loading Started. **********");
		try {

			File file = new File("zaltelix.properties");
			if (file.exists()) {
				// try-with-resources closes the stream. A read error is caught below and printed,
				// and setProperties is skipped, so earlier properties stay in place.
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

		// If nothing has ever been loaded, the upload is skipped with a message.
		if (Constants.getProperties() != null) {
			Constants.printMessage("********** zaltelix.properties file loading Completed. **********");
			// The "testng" format requires automation.zaltelix.filepath.
			PropertiesProcesser processer = new PropertiesProcesser(Constants.TESTNG_FRAMEWORK);
			processer.startProcess();
		} else {
			Constants.printMessage("zaltelix.properties file not loaded proper");
			Constants.printMessage("********** zaltelix.properties file loading Completed. **********");
		}

	}
}
