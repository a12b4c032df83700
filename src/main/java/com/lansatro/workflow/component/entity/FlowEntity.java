/*
 * Holds a flow definition as a plain bean with no logic of its own. It records the flow type,
 * department and form it belongs to, a related flow, its actions, its enabled state and a flowData
 * string. Activities refer back to it through ActivityEntity.flowId.
 */
package com.lansatro.workflow.component.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

public class FlowEntity extends DomainEntity {

	private String flowTypeId; // 所属流程类别id

	private String departmentId; // 适用部门

	private String formId; // 所属表单id

	private String formClass; // 所属表单class

	private String relaFlowId; // 相关联的流程类别

	/**
	 * Accessors are isOldVersion and setOldVersion, so under JavaBeans naming the property is
	 * oldVersion. FlowEntityQuery instead exposes isOldVersion.
	 */
	private boolean isOldVersion; // 是否老版本

	private String flowActions; // 流程动作

	/**
	 * Normal when the flow is enabled, Disabled when it is switched off.
	 */
	private FlowStatus flowStatus; // 启用或停用

	private String flowData;

	public String getFlowData() {
		return flowData;
	}

	public void setFlowData(String flowData) {
		this.flowData = flowData;
	}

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

	public boolean isOldVersion() {
		return isOldVersion;
	}

	public void setOldVersion(boolean isOldVersion) {
		this.isOldVersion = isOldVersion;
	}

	public String getFlowActions() {
		return flowActions;
	}

	public void setFlowActions(String flowActions) {
		this.flowActions = flowActions;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	
}
