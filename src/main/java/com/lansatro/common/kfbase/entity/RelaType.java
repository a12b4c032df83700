package com.lansatro.common.kfbase.entity;

/**
 * Kinds of relation that a SysRela records between its mid and sid. Append new constants at the
 * end so existing ordinals stay stable.
 */
public enum RelaType  {

	RoleUser, // 角色与人员的关系
	ActivityUser, // 环节和人员的关系
	ActivityRole, // 环节和角色的关系
	ActivityPosition, // 环节和岗位的关系
	ActivityWorkItemUser, // 环节和人员之间的关系
	ActivityUserSelector, // 环节的人员选择器
	DepartmentPartChargeLeader, // 部门关键岗位领导
	DepartmentDeputyLeader, // 部门副职领导
	ActivityDepartmentActor, // 环节和部门之间的关系，用于传阅
	ActivityDepartmentChargeLeader, // 环节和部门关键岗位领导，用于传阅
	ActivityDepartmentPartChargeLeader, //环节和部门分管领导，用于传阅
	ActivityDepartmentLeader,  //环节和部门服从
	ActivityDepartmentDeputyLeader,	//部门内部副职领导
	ProjectDepartment,//项目归属部门
	ProjectHelpDepartment,//项目协助部门
	UserLeader, //人员直接主管
	UserDeputyLeader,// 人员分管领导,用于用户分管领导维护
	UserRelaUser, // 用户与用户的关系
	ReviewSubjectUser,//综合审评主体与人员的对应关系
	ReviewSubjectDepartment,//综合审评主体与部门的对应关系
	ReviewSubjectRemoveUser, // 综合审评主体去除人员
	ActivitySelfDepartmentPosition,//活动的本部门岗位
	ActivitySelfDepartmentRole,//活动的本部门角色
	ActivityParentDepartmentPosition,//活动的上级部门岗位
	ActivityParentDepartmentRole,//活动的上级部门角色
	ArticleDepartment,//文件发布的对象(部门)
	ArticlePositionGrade,//文件发布的对象(岗位级别)
	ActivitySameGradeDepartmentPosition,//同级部门中指定岗位
	/**
	 * This last constant carries no label.
	 */
	ActivitySameGradeDepartmentRole
	
	


}
