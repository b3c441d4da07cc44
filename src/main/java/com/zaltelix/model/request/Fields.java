/*
 * Holds a test cycle and a test case request for JSON, omitting either one when it is null.
 */
package com.zaltelix.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Fields {
	 /**
	  * Both fields start as empty objects, so they are sent unless a setter is given null.
	  */
	 private TestCycleRequest testCycle = new TestCycleRequest();
	    private TestCaseRequest testCase= new TestCaseRequest();

	    public TestCycleRequest getTestCycle() {
	        return testCycle;
	    }

	    public void setTestCycle(TestCycleRequest testCycle) {
	        this.testCycle = testCycle;
	    }

	    public TestCaseRequest getTestCase() {
	        return testCase;
	    }

	    public void setTestCase(TestCaseRequest testCase) {
	        this.testCase = testCase;
	    }

}
