/*
 * Query parameters for flow definitions, with one filter for each FlowEntity field except
 * flowActions and flowData. It adds no logic beyond EntityQueryParam.
 */
package com.lansatro.workflow.component.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.workflow.component.entity.FlowStatus;

/**
 * 流程定义查询参数
 *
 */
public class FlowEntityQuery extends EntityQueryParam{
	
	private String flowTypeId; //所属流程类别id
	private String departmentId;	//适用部门
	private String formId; //所属表单id
	private String formClass; //所属表单class
	private String relaFlowId; //相关联的流程类别
	/**
	 * A Boolean rather than the primitive used in FlowEntity, so it can also be null. The
	 * getIsOldVersion and setIsOldVersion accessors make the bean property isOldVersion, not
	 * oldVersion as on FlowEntity.
	 */
	private Boolean isOldVersion; //是否老版本
	/**
	 * Normal selects enabled flows and Disabled selects flows that are switched off.
	 */
	private FlowStatus flowStatus; //启用或停用
	
	public String getFlowTypeId() {
		return flowTypeId;
	}
	public void setFlowTypeId(String flowTypeId) {
		this.flowTypeId = flowTypeId;
	}

	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getFormClass() {
		return formClass;
	}
	public void setFormClass(String formClass) {
		this.formClass = formClass;
	}

	public String getRelaFlowId() {
		return relaFlowId;
	}
	public void setRelaFlowId(String relaFlowId) {
		this.relaFlowId = relaFlowId;
	}

	public Boolean getIsOldVersion() {
		return isOldVersion;
	}
	public void setIsOldVersion(Boolean isOldVersion) {
		this.isOldVersion = isOldVersion;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}
	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

}
