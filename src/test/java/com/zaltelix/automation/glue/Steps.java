/*
 * Glue for the upload feature: one step passes, the other throws AssertionError.
 */
package com.zaltelix.automation.glue;

import cucumber.api.java.en.Given;
import cucumber.api.java.en.When;

public class Steps {

	@Given("^a step that passes$")
	public void passes() {
	}

	@When("^a step that fails$")
	public void fails() {
		throw new AssertionError("the step failed on purpose");
	}
}
