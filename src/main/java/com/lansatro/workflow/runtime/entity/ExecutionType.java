/*
 * Defines two kinds of execution, Normal and Reset. ExecutionResult starts with Normal.
 */
package com.lansatro.workflow.runtime.entity;

public enum ExecutionType {
	Normal,
	Reset	
}
