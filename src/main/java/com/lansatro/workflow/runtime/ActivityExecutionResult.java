/*
 * Pairs the Activity that handled an event with its ExecutionResult, whose type onEvent sets to
 * the outcome: null while waiting.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.workflow.runtime.entity.ExecutionResult;

public class ActivityExecutionResult {
	private Activity activity;
	private ExecutionResult executionResult;
	public ActivityExecutionResult(){
		
	}
	public Activity getActivity() {
		return activity;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	public ExecutionResult getExecutionResult() {
		return executionResult;
	}
	public void setExecutionResult(ExecutionResult executionResult) {
		this.executionResult = executionResult;
	}
	

}
