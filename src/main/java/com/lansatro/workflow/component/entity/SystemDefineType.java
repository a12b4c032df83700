package com.lansatro.workflow.component.entity;

/**
 * 系统定义变量类型
 *
 */
public enum SystemDefineType {
    /**
     * Values up to FlowStartTime come from the clock, the applicant or the flow. The last four are
     * leaders of the current user's department, matching DepartmentActorType.
     */
    CurrentDate1,      //系统当前时间1
    CurrentDate2,      //系统当前时间2
    CurrentDate3,      //系统当前时间3
    CurrentDate4,      //系统当前时间4
    CurrentTime,       //系统当前时间
    ApplyUserName,     //流程申请人姓名
    ApplyUserDepartment,//流程申请人所在部门id
    ApplyUserPositionName,//流程申请人所在职位
    FlowCode,		   //流程文号/序列号
    FlowStartDate,      //流程启动日期
    FlowStartTime,       //流程启动时间
    
    //以下为部门相关
	ChargeLeader, 		//当前人员所在部门主管领导	
	PartChargeLeader,   //当前人员所在部门分管领导
	DeputyLeader, 		//当前人员所在部门副职
    Leader, 			//当前人员所在部门负责人
}
