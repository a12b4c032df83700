package com.lansatro.workflow.component.entity;

/**
 * 过程定义-自动选择方式，部门相关的，选择用户类型
 * 
 */
public enum DepartmentActorType {
	/**
	 * These are the same four department roles that appear in SystemDefineType and
	 * AutoSelectUserType.
	 */
	DepartmentChargeLeader,       //部门主管领导
	DepartmentPartChargeLeader,   //部门分管领导
	DepartmentLeader, 			  //部门负责人
	DepartmentDeputyLeader; 	  //部门副职
}
