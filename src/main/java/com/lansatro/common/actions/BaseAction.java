/*
 * Generic CRUD action base: it binds request parameters onto an entity, a query object and paging
 * settings, then hands loading, listing, saving and deleting to the service from getService.
 * Page-style methods return Struts result names (SUCCESS, INPUT or "query"). The methods ending in
 * Json write a JSON response and return nothing. Subclasses customise behaviour through the empty
 * hook methods, which the view and save flows call in a fixed order. The entity, entities and
 * entityQuery fields are state shared by the parameter setters, the service calls and the JSON
 * converters.
 */
package com.lansatro.common.actions;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.service.AppBaseService;

import java.lang.reflect.ParameterizedType;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DuplicateKeyException;

/**
 * Struts 2 Action.
 */
public abstract class BaseAction<T extends DomainEntity, Q extends EntityQueryParam> extends DomainAction {
	/**
	 * Result name returned after deletes, after a completed save by default, and when no service
	 * is available.
	 */
	protected static final String QUERY = "query";
	private String id;
	private int rows;
	private int page;
	private T entity;
	private Q entityQuery;
	private List<T> entities;
	private String ids;
	private String returnUrl;
	private String appId;
	private String url;
	
	protected abstract AppBaseService<T, Q> getService();
	
	public int getRows() {
		return rows;
	}

	/**
	 * Lazily creates the query object from the second type argument of the direct superclass. This
	 * only works when the concrete action extends BaseAction directly with concrete type arguments
	 * and Q has an accessible no-argument constructor. If setEntityQuery runs later, this instance
	 * and its page size are replaced.
	 */
	public void setRows(int rows) throws InstantiationException, IllegalAccessException {
		this.rows = rows;
		if (entityQuery == null) {
			@SuppressWarnings("unchecked")
			Class<Q> clazz = (Class<Q>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
			entityQuery = clazz.newInstance();
		}

		if (entityQuery.getPaging() == null) {
			entityQuery.setPaging(new Paging());
		}
		entityQuery.getPaging().setPageSize(rows);
	}

	@Override
	public int getPage() {
		return page;
	}

	/**
	 * Uses the same lazy creation as setRows, but failures are only printed, so page is still set
	 * while entityQuery may stay null.
	 */
	@Override
	public void setPage(int page) {
		this.page = page;
		try {
			if (entityQuery == null) {
				@SuppressWarnings("unchecked")
				Class<Q> clazz = (Class<Q>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
				entityQuery = clazz.newInstance();
			}

			if (entityQuery.getPaging() == null) {
				entityQuery.setPaging(new Paging());
			}
			entityQuery.getPaging().setPage(page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public T getEntity() {
		return entity;
	}

	public void setEntity(T entity) {
		this.entity = entity;
	}

	public Q getEntityQuery() {
		return entityQuery;
	}

	public void setEntityQuery(Q entityQuery) {
		this.entityQuery = entityQuery;
	}

	public List<T> getEntities() {
		return entities;
	}

	public void setEntities(List<T> entities) {
		this.entities = entities;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * A null or empty id means the request is for a new entity.
	 */
	public boolean isAddAct() {
		return StringUtils.isEmpty(id);
	}

	@Override
	protected int getDefaultPageSize() {
		return 20;
	}

	public String getIds() {
		return ids;
	}

	/**
	 * ids arrives Base64-encoded, and deletes splits the decoded text on commas. Empty input
	 * leaves the previous value untouched.
	 */
	public void setIds(String ids) {
		if (StringUtils.isEmpty(ids))
			return;
		this.ids = new String(Base64.decodeBase64(ids.getBytes()));
	}

	public int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public String deletes() {
		if (StringUtils.isEmpty(ids))
			return BaseAction.QUERY;
		doDeletes(ids.split(","));
		return BaseAction.QUERY;
	}

	/**
	 * Receives the split ids and does nothing by default, so deletes has no effect unless a
	 * subclass overrides this.
	 */
	protected void doDeletes(String[] ids) {
	}

	public String getById() {
		entity = getService().getById(getId());
		return SUCCESS;
	}

	/**
	 * Reloads the list with the current query so the "query" result shows the state after the
	 * delete.
	 */
	public String deleteById() {
		getService().deleteById(getId());
		setEntities(getService().getEntities(getEntityQuery()));
		return QUERY;
	}

	protected String getSavedResultName() {
		return BaseAction.QUERY;
	}

	protected void initAddForm() {
	}

	public String showAddView() {
		initAddForm();
		return SUCCESS;
	}

	protected void initEditForm() {
	}
	
	protected void beforeEditForm(){}

	/**
	 * Loads the entity only when an id is present, then calls initAddForm for new entities or
	 * initEditForm for existing ones. beforeEditForm runs first, even when there is no service.
	 */
	public String showEditView() {
		beforeEditForm();
		if (getService() == null)
			return BaseAction.QUERY;
		boolean adding = StringUtils.isEmpty(getId());
		if (!StringUtils.isEmpty(getId()))
			entity = getService().getById(getId());
		if (adding)
			initAddForm();
		else
			initEditForm();
		return SUCCESS;
	}

	protected void initQueryForm() {
	}

	public String showQueryView() {
		initQueryForm();
		return SUCCESS;
	}

	/**
	 * beforeQuery can adjust entityQuery before the service call, and initQueryResult can
	 * post-process the loaded entities.
	 */
	public String query() {
		if (getService() == null)
			return QUERY;
		beforeQuery();
		entities = getService().getEntities(entityQuery);
		initQueryResult();
		return SUCCESS;
	}

	protected void initQueryResult() {
	}

	/**
	 * Validation runs before any entity hook, and a non-empty validation result is returned as the
	 * result name after the form is re-initialised. A DuplicateKeyException yields INPUT with an
	 * error message, while other failures propagate as ApplicationException. On success the list
	 * is refreshed before getSavedResultName is returned.
	 */
	public String save() {
		if (getService() == null)
			return BaseAction.QUERY;
		boolean adding = StringUtils.isEmpty(getId());
		String validResult = validateForm();
		if (StringUtils.isNotEmpty(validResult)) {
			if (adding)
				initAddForm();
			else
				initEditForm();
			return validResult;
		}
		if (!adding) {
			try {
				initEntityForEdit();
				// initEntityForEdit may leave entity null, which ends in "query" without saving.
				if (entity == null) {
					return BaseAction.QUERY;
				}
				getService().save(entity);
			} catch (Exception e) {
				e.printStackTrace();
				return doUpdateException(e);
			}
		} else{
						
			try {
				initEntityForAdd();
				getService().save(entity);
			} catch (Exception e) {
				e.printStackTrace();
				return doAddException(e);
			}
		}
		afterEntitySaved();
		setEntities(getService().getEntities(getEntityQuery()));
		return getSavedResultName();
	}
	
	/**
	 * A duplicate key becomes a user-facing error with the INPUT result. Any other exception is
	 * wrapped and rethrown.
	 */
	protected String doAddException(Exception e){
		if(e instanceof DuplicateKeyException){
			addActionError(this.getDuplicateKeyExceptionString());
			initAddForm();
			return INPUT;
		}else{
			throw new ApplicationException(e);
		}
	}
	
	protected String doUpdateException(Exception e){
		if(e instanceof DuplicateKeyException){
			addActionError(this.getDuplicateKeyExceptionString());
			initEditForm();
			return INPUT;
		}else{
			throw new ApplicationException(e);
		}
	}

	protected void initEntityForAdd() {
	}

	/**
	 * Editing reuses the add preparation unless a subclass overrides this.
	 */
	protected void initEntityForEdit() {
		initEntityForAdd();
	}

	protected void afterEntitySaved() {
	}

	/**
	 * Null or empty means valid. Any other string is used as a result name by save and as the
	 * failure message by saveJson.
	 */
	protected String validateForm() {
		return null;
	}
	
	protected String getDuplicateKeyExceptionString(){
		return "数据已存在";
	}
	
	/**
	 * Fails when there is no service, no id or no matching record. Otherwise initEditForm runs
	 * before conversion, so subclasses can prepare extra data for convertEntityToJson.
	 */
	public void getEntityJson() throws Exception{
		try{
		if (getService() == null){
			outFailJson(null);
			return;
		}
		if(StringUtils.isEmpty(getId())){
			outFailJson(null);
			return;
		}
		entity = getService().getById(getId());
		if(entity == null){
			outFailJson(null);
			return;
		}
		initEditForm();
		outJson(convertEntityToJson());
		}catch(Exception ex){
			ex.printStackTrace();
			outFailJson(ex);
		}
	}
	
	/**
	 * Writes "false" only when another record with a different id already has this name, and
	 * "true" otherwise, including when the lookup throws. With a null entity the lookup uses an
	 * empty name. Example: id "5" submitting name "A", which record "5" already owns, gives
	 * "true".
	 */
	public void validateNameExist(){
		try{
			String name = entity != null ? entity.getName() : "";
			T et = getService().getEntity(name);
			if(et != null && !StringUtils.isEmpty(et.getId()) && !et.getId().equals(this.getId())){
				outJson("false");
			}else{
				outJson("true");
			}
		}catch(Exception e){
			e.printStackTrace();
			try{
				outJson("true");
			}catch(Exception ex){				
			}
		}
	}
	
	protected void beforeQuery(){}
	
	public void getEntityListJson() throws Exception{
		try{
		if (getService() == null){
			outFailJson(null);
			return;
		}
		beforeQuery();
		entities = getService().getEntities(entityQuery);
		initQueryResult();
		outJson(convertEntityListToJson());
		}catch(Exception ex){
			ex.printStackTrace();
			outFailJson(ex);
		}
	}
	
	protected void initEntityForSave(){}
	
	/**
	 * Unlike save, this runs initEntityForSave before the add or edit hook. It also stores the id
	 * returned by the service on the entity, so outSuccessJson can report it.
	 */
	public void saveJson() throws Exception{
		if (getService() == null){
			outFailJson(null);
			return;
		}
		if (entity == null){
			outFailJson(null);
			return;
		}
		boolean adding = StringUtils.isEmpty(getId());
		String validResult = validateForm();
		if (StringUtils.isNotEmpty(validResult)) {
			outFailJson(new ApplicationException(validResult));
			return;
		}
		
		try  {
			initEntityForSave();
			if(adding)
				initEntityForAdd();
			else
				initEntityForEdit();
			entity.setId(getService().save(entity));
			this.afterEntitySaved();
			outSuccessJson();
		} catch (Exception e) {
			e.printStackTrace();
			outFailJson(e);
		}
	}
	
	/**
	 * Adds the entity's id when an entity is present, so callers of saveJson learn the saved
	 * record's id.
	 */
	@Override
	protected void outSuccessJson() {
		try{
		JSONObject js = new JSONObject();
		js.element("isSuccess", true);
		js.element("resultDescription", "");
		if (this.getEntity() != null) {
			String id = this.getEntity().getId();
			js.element("id", id);
		}
		outJson(js.toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	protected void outSuccessJson(String info) {
		try{
		JSONObject js = new JSONObject();
		js.element("isSuccess", true);
		js.element("resultDescription", info);
		if (this.getEntity() != null) {
			String id = this.getEntity().getId();
			js.element("id", id);
		}
		outJson(js.toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void deleteJson() throws Exception{
		if (getService() == null){
			outFailJson(null);
			return;
		}	
		try{
			getService().deleteById(getId());
			outSuccessJson();
		}catch(Exception ex){
			ex.printStackTrace();
			outFailJson(ex);			
		}
	}
	
	protected JSONObject convertEntityToJson(){
		return this.getEntityJson(this.entity);
	}
	
	/**
	 * A null entity gives an empty object. Both single-entity and list output go through this
	 * method, so overriding it changes both.
	 */
	protected JSONObject getEntityJson(T entity){
		JSONObject js = new JSONObject();
		if(entity != null){
			js.element("id", entity.getId());
			js.element("name", entity.getName());
			js.element("description", entity.getDescription());
			js.element("displayOrder", entity.getDisplayOrder());
		}
		return js;
	}
	
	protected JSONArray convertEntityListToJson(){
		return this.convertEntityListToJson(this.entities);
	}
	
	protected JSONArray convertEntityListToJson(List<T> objs){
		JSONArray jsonArray = new JSONArray();
		if(objs != null){
			for(T obj : objs){
				jsonArray.add(this.getEntityJson(obj));
			}				
		}
		return jsonArray;
	}

	
	protected void outJson(JSONObject json){
		outJson(json.toString());
	}
	
	/**
	 * Wraps the rows in an object with total and rows. total is the paging record count when
	 * paging exists, otherwise the array size. Example: three rows with no paging give
	 * {"total":3,"rows":[...]}.
	 */
	protected void outJson(JSONArray json){
		JSONObject jsonObject = new JSONObject();
		if (this.entityQuery != null && this.entityQuery.getPaging() != null) {
			jsonObject.element("total", this.entityQuery.getPaging().getRecordCount());
		} else {
			jsonObject.element("total", json != null ? json.size() : 0);
		}
		jsonObject.element("rows", json);
		outJson(jsonObject.toString());
	}
	
	protected void outEmptyListJson(){
		JSONObject jsonObject = new JSONObject();
		if (this.entityQuery != null && this.entityQuery.getPaging() != null) {
			jsonObject.element("total", this.entityQuery.getPaging().getRecordCount());
		} else {
			jsonObject.element("total", 0);
		}
		jsonObject.element("rows", "[]");
		try {
			outJson(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
