/*
 * Carries the caller's input for starting a flow. FlowActivity copies title, code, object id, page
 * and edit URLs, flow type and finish action names onto the new work item, and uses the user id to
 * find the applicant.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.workflow.runtime.entity.ExecutionResult;

/**
 * 工作流引擎执行参数
 *
 */
public class FlowExecuteParam {

	private String objectId;
	
	private String objectName;
	
	private String formClassName;
	
	private String pageUrl;
	
	private String flowCode;
	
	private String flowTitle;
	
	private String userId;
	
	/**
	 * Used only when firstActiviyIds matches some nodes; the ids become the manually chosen users
	 * of those start nodes.
	 */
	private String firstAuditUserIds;
	
	private String flowTypeName;
	
	/**
	 * Copied to the work item and resolved as action ids when the flow finishes.
	 */
	private String finishActionNames;
	
	/**
	 * Optional; when present it is saved as the flow's start record.
	 */
	private ExecutionResult executionResult;
	
	private String editUrl;
	
    /**
     * Semicolon-style id list of the nodes to start with; when empty, or when no id matches, the
     * start nodes are derived from the flow graph.
     */
    private String firstActiviyIds;
    
	 

	public String getFirstActiviyIds() {
		return firstActiviyIds;
	}

	public void setFirstActiviyIds(String firstActiviyIds) {
		this.firstActiviyIds = firstActiviyIds;
	}

	public String getEditUrl() {
		return editUrl;
	}

	public void setEditUrl(String editUrl) {
		this.editUrl = editUrl;
	}

	public ExecutionResult getExecutionResult() {
		return executionResult;
	}

	public void setExecutionResult(ExecutionResult executionResult) {
		this.executionResult = executionResult;
	}

	public String getFinishActionNames() {
		return finishActionNames;
	}

	public void setFinishActionNames(String finishActionNames) {
		this.finishActionNames = finishActionNames;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getFormClassName() {
		return formClassName;
	}

	public void setFormClassName(String formClassName) {
		this.formClassName = formClassName;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getFlowCode() {
		return flowCode;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	public String getFlowTitle() {
		return flowTitle;
	}

	public void setFlowTitle(String flowTitle) {
		this.flowTitle = flowTitle;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFirstAuditUserIds() {
		return firstAuditUserIds;
	}

	public void setFirstAuditUserIds(String firstAuditUserIds) {
		this.firstAuditUserIds = firstAuditUserIds;
	}

	public String getFlowTypeName() {
		return flowTypeName;
	}

	public void setFlowTypeName(String flowTypeName) {
		this.flowTypeName = flowTypeName;
	}
	
	
	
	
}
