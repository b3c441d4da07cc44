/*
 * Runs the upload for one result format. It returns early unless the enabled flag is true, checks
 * that the base URL, the API key and, except for qaf, the file path are set, and then picks the
 * result location. A directory is zipped first, and the zip is deleted after the upload attempt; a
 * plain file is sent as it is. prepareRequest turns the remaining properties into the request, and
 * UploadToCloud sends it together with the file. All settings are read through the shared static
 * properties, so they must be loaded before startProcess.
 */
package com.zaltelix.automation;

import com.zaltelix.model.request.Fields;
import com.zaltelix.model.request.ImportResultRequest;
import com.zaltelix.qaf.automation.keys.ApplicationProperties;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Checks the required settings, finds the result file or directory, zips directories, and uploads
 * the result with a request built from automation.zaltelix.* properties.
 */
public class PropertiesProcesser
{
	/**
	 * Format name passed in by the uploader; it selects the qaf branch and is also sent as the
	 * request format.
	 */
	public String formats;
	/**
	 * Directory the zip is written to. Names are built by plain concatenation, so the value must
	 * end with a separator.
	 */
	public String zipDir="./";
	public PropertiesProcesser(String format) {		
		this.formats=format;
	}

	public void startProcess()
	{
		Constants.printMessage("********** Result Upload Process Started. **********");
		if(! isEnabled())
		{
			Constants.printMessage("QTM4J integration is disabled !!!");
			 return;
		}
		boolean isValid=true;
		Constants.debugPrintMessage(Constants.getProp(Constants.API_BASEURL)+" : base url");
		if(Constants.getProp(Constants.API_BASEURL) == null || Constants.getProp(Constants.API_BASEURL).isEmpty())
		{
			Constants.printMessage(Constants.API_BASEURL + " is required property");
			isValid=false;
		}
		Constants.debugPrintMessage(Constants.getProp(Constants.API_KEY)+" : apiKey");
		if(Constants.getProp(Constants.API_KEY) == null || Constants.getProp(Constants.API_KEY).isEmpty())
		{
			Constants.printMessage(Constants.API_KEY + " is required property");
			isValid=false;
		}
		// qaf finds its results through its own report directory settings, so only the other
		// formats need a file path.
		if(! formats.equals(Constants.QAF_FRAMEWORK))
		{
			Constants.debugPrintMessage(Constants.getProp(Constants.FILE_PATH)+" : file path");
			if(Constants.getProp(Constants.FILE_PATH) == null || Constants.getProp(Constants.FILE_PATH).isEmpty())
			{
				Constants.printMessage(Constants.FILE_PATH + " is required property");
				isValid=false;
			}
		}
		
		if(!isValid)
		{
			Constants.debugPrintMessage("invalid details.");
			Constants.printMessage("Please Provide Required details in zaltelix.properties file");
			return;
		}
		
		boolean isZip =false;
		File file =null;
		File imgFile=null;
		if(formats.equals(Constants.QAF_FRAMEWORK))
		{
			
			String dirName = ApplicationProperties.JSON_REPORT_DIR.getStringVal();
			Constants.debugPrintMessage("QAS Dir path "+dirName);
			
			String imgName = ApplicationProperties.SCREENSHOT_DIR.getStringVal();
			Constants.debugPrintMessage("QAS img path "+imgName);
			
			file = new File(dirName);
			imgFile= new File(imgName);
		}else
		{
			// The path is always taken relative to the working directory: both "/target/out.xml"
			// and "target/out.xml" become "./target/out.xml".
			if(Constants.getProp(Constants.FILE_PATH).startsWith("/"))
				file = new File("."+Constants.getProp(Constants.FILE_PATH));
			else
				file= new File("./"+Constants.getProp(Constants.FILE_PATH));
		}
		if(file.exists())
		{
			if(file.isDirectory()) //create zip if file is folder
			{
				File f= new File(zipDir);
				f.mkdirs();
				// Gives a name made of ./ResultFile-, today's date in yyyy-MM-dd form and .zip, so
				// two runs on the same day use the same name.
				String zipName = zipDir + "ResultFile-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".zip";
				try {
					if(imgFile !=null)
						ZipUtils.zipDirectory(file.getAbsolutePath(), zipName,formats,imgFile.getAbsolutePath());
					else
						ZipUtils.zipDirectory(file.getAbsolutePath(), zipName,formats,null);
					// Reached only when zipping succeeds. On an IOException nothing is sent.
					file = new File(zipName);
					isZip =true;
				} catch (IOException e) {
					Constants.printMessage("error in file process "+e.getMessage());		
					return;
				}
			}//end zip
			
			boolean attachFile =false;
			// Boolean.parseBoolean gives true only for "true" in any case, and a missing value
			// parses as false.
			if(Constants.getProp(Constants.API_ATTACHFILE)!= null || ! Constants.getProp(Constants.API_BASEURL).isEmpty())
				attachFile = Boolean.parseBoolean(Constants.getProp(Constants.API_ATTACHFILE));
			
			ImportResultRequest request = prepareRequest(formats,attachFile,isZip);
			try {
				// Upload errors are printed and not rethrown, so the zip cleanup below still runs.
				UploadToCloud.uploadToTheCloud(Constants.getProp(Constants.API_BASEURL), Constants.getProp(Constants.API_KEY), request,  file);
			} catch (Exception e) {
				Constants.printMessage("Error in uploading result "+e.getMessage());
			}
			
			if(isZip)
			{
				Constants.printMessage("Delete Zip File");
				file.delete();
			}
			Constants.printMessage("********** Result Upload Process Completed. **********");
		}
		else
			Constants.printMessage("File not found at path "+Constants.getProp(Constants.FILE_PATH));
		
	}
	// to check feature enabled or not 
	
	public boolean isEnabled() {
		// The comparison ignores case, so "TRUE" enables the upload; a missing key disables it.
		if (Constants.getProp(Constants.INTEGRATION_ENABLED) != null)
			return Constants.getProp(Constants.INTEGRATION_ENABLED).trim().equalsIgnoreCase("true");
		else
			return false;
	}
	private ImportResultRequest prepareRequest(String formats,boolean attachFile, boolean isZip) 
	{
		ImportResultRequest request =new ImportResultRequest();
        request.setFormat(formats);
        request.setAttachFile(attachFile);
        request.setZip(isZip);
        request.setTestCycleToReuse(Constants.getProp(Constants.TEST_CYCLE_REUSE));
        request.setBuild(Constants.getProp(Constants.BUILD));
        request.setEnvironment(Constants.getProp(Constants.ENV));
        
        Fields fields =new Fields();
        fields.getTestCycle().setComponents(stringToList(Constants.getProp(Constants.TEST_CYCLE_COMP)));
        fields.getTestCycle().setFixVersionId(stringToLong(Constants.getProp(Constants.TEST_CYCLE_VERSION)));
        fields.getTestCycle().setLabels(stringToList(Constants.getProp(Constants.TEST_CYCLE_LABEL)));
        fields.getTestCycle().setPriority(Constants.getProp(Constants.TEST_CYCLE_PRIORITY));
        fields.getTestCycle().setSprintId(stringToLong(Constants.getProp(Constants.TEST_CYCLE_SPRINT)));
        fields.getTestCycle().setStatus(Constants.getProp(Constants.TEST_CYCLE_STATUS));
        fields.getTestCycle().setSummary(Constants.getProp(Constants.TEST_CYCLE_SUMMARY));
        
        fields.getTestCase().setComponents(stringToList(Constants.getProp(Constants.TEST_CASE_COMP)));
        fields.getTestCase().setFixVersionId(stringToLong(Constants.getProp(Constants.TEST_CASE_VERSION)));
        fields.getTestCase().setLabels(stringToList(Constants.getProp(Constants.TEST_CASE_LABEL)));
        fields.getTestCase().setPriority(Constants.getProp(Constants.TEST_CASE_PRIORITY));
        fields.getTestCase().setSprintId(stringToLong(Constants.getProp(Constants.TEST_CASE_SPRINT)));
        fields.getTestCase().setStatus(Constants.getProp(Constants.TEST_CASE_STATUS));
        request.setFields(fields);
		return request;
	}
	
	private static Long stringToLong(String value) {
		try {
			// A missing value stays null. A non-numeric one such as "12a" is printed as invalid
			// and also becomes null.
			return value!=null ?Long.parseLong(value):null;
		} catch (Exception e) {
			Constants.printMessage("Invalid Value "+value);
			return null;
		}
	}
	
	private String[] stringToList(String value)
	{
		// Splits on commas only and drops empty pieces, without trimming: "a,,b" gives [a, b], "a,
		// b" gives [a, " b"], and null gives null.
		return StringUtils.split(value, ",");
	}
}
