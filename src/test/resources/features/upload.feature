Feature: Upload the run

  @storykey=ABC-1 @smoke
  Scenario: Everything passes
    Given a step that passes

  @testcasekey=ABC-T1
  Scenario: Something fails
    Given a step that passes
    When a step that fails
