/*
 * Keeps departments as a tree linked by parent id, with deputy and part-charge leaders stored as
 * relation rows in SysRelaService rather than on the entity. save checks the name, rejects a
 * duplicate name under the same parent, and rejects any parent that would close a loop. It also
 * drops leader references without ids before the DAO stores the department. The relation setters
 * delete every existing row of their type before adding the new ones. The tree walks use repeated
 * parent-id queries to gather ancestors, same-level departments with their descendants, and a
 * department's own descendants.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.service.SysRelaService;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.DepartmentDao;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.DepartmentQuery;
import com.lansatro.common.utils.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("departmentService")
public class DepartmentServiceImpl extends AppBaseServiceImpl<Department, DepartmentQuery> implements DepartmentService {

	private DepartmentDao dao;
	private SysRelaService sysRelaService;

	public DepartmentServiceImpl() {
		super();
	}

	@Override
	public DepartmentDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(DepartmentDao dao) {
		this.dao = dao;
	}

	@Autowired
	public void setSysRelaService(SysRelaService sysRelaService) {
		this.sysRelaService = sysRelaService;
	}

	@Override
	public String save(Department department) {
		if (department == null) {
			return "";
		}
		if (StringUtils.isEmpty(department.getName())) {
			throw new ApplicationException("部门名称不能为空！");
		}
		// Only a direct self-parent is caught here; deeper loops are left to
		// validateDepartmentParentId.
		if (!StringUtils.isEmpty(department.getParentId()) && department.getParentId().equals(department.getId())) {
			throw new ApplicationException("部门的上级部门不能为自己！");
		}
		// On edit the match is the department itself and passes because the ids agree; a new
		// department has no id, so any match throws. Example: adding Sales under parent p when p
		// already holds Sales fails.
		Department oldDepartment = getDepartment(department.getParentId(), department.getName());
		// 如果为新添加或修改上级部门时需要判断部门是否存在
		if (oldDepartment != null && !StringUtils.isEmpty(oldDepartment.getId())
				&& !oldDepartment.getId().equals(department.getId())) {
			throw new ApplicationException("部门已存在！");
		}
		// 判断部门的上级部门是是本级部门引起循环
		if (!validateDepartmentParentId(department.getParentId(), department.getId())) {
			// 本级部门不能作为子级部门的上级部门
			throw new ApplicationException("部门的上级部门引起循环，请修改！");
		}
		// A leader object with an empty id becomes null so that no reference without an id reaches
		// the DAO; the next three checks do the same for the other leader fields.
		if (department.getLeader() != null && StringUtils.isEmpty(department.getLeader().getId())) {
			department.setLeader(null);
		}
		if (department.getChargeLeader() != null && StringUtils.isEmpty(department.getChargeLeader().getId())) {
			department.setChargeLeader(null);
		}
		if (department.getPartChargeLeader() != null && StringUtils.isEmpty(department.getPartChargeLeader().getId())) {
			department.setPartChargeLeader(null);
		}
		if (department.getDeputyLeader() != null && StringUtils.isEmpty(department.getDeputyLeader().getId())) {
			department.setDeputyLeader(null);
		}
		department = dao.save(department);
		return department.getId();
	}

	/**
	 * Walks up from the proposed parent through each ancestor and returns false as soon as one
	 * carries the department's own id, meaning the parent lies inside its own subtree. Example:
	 * with A at the root and B under A, saving A with parent B fetches B, moves to B's parent A,
	 * matches A's id and returns false. The walk stops at a missing department or one with an
	 * empty parent id.
	 */
	private boolean validateDepartmentParentId(String parentId, String id) {
		boolean result = true;
		if (StringUtils.isEmpty(id)) {
			// 为新添加时不需要进行判断
			return result;
		}
		String tempPareneId = parentId;
		while (!StringUtils.isEmpty(tempPareneId)) {
			Department parentDepartment = getById(tempPareneId);
			if (parentDepartment != null && parentDepartment.getId().equals(id)) {
				// 当部门的上级部门为本级部门或本级部门的子级部门时返回错误信息
				result = false;
				break;
			}
			// 获取父级部门的父级部门
			if (parentDepartment == null || StringUtils.isEmpty(parentDepartment.getParentId())) {
				// 父级部门为空或者父级部门的父级部门为空时，循环结束
				break;
			}
			tempPareneId = parentDepartment.getParentId();
		}
		return result;
	}

	@Override
	public Department getDepartment(String parentId, String name) {
		DepartmentQuery query = new DepartmentQuery();
		query.setParentId(parentId);
		query.setName(name);
		return getEntity(query);
	}

	@Override
	public List<Department> getDepartments(String parentId) {
		DepartmentQuery query = new DepartmentQuery();
		query.setParentId(parentId);
		return getEntities(query);
	}

	@Override
	public List<Department> getSaleDepartments() {
		DepartmentQuery query = new DepartmentQuery();
		query.setIsSale(true);
		return getEntities(query);
	}

	@Override
	public void addDepartmentDeputyLeader(String departmentId, String userId) {
		sysRelaService.addRela(departmentId, userId, RelaType.DepartmentDeputyLeader);
	}

	@Override
	public void setDepartmentDeputyLeaders(String departmentId, List<String> userIds) {
		// An empty department id leaves existing rows untouched; otherwise all deputy rows are
		// deleted first, so the list becomes the full new set and a null or empty list clears
		// them.
		if (StringUtils.isEmpty(departmentId)) {
			return;
		}
		sysRelaService.deleteRelas(RelaType.DepartmentDeputyLeader, departmentId, false);
		if (userIds == null || userIds.size() <= 0) {
			return;
		}
		for (int i = 0; i < userIds.size(); i++) {
			sysRelaService.addRela(departmentId, userIds.get(i), RelaType.DepartmentDeputyLeader);
		}
	}

	@Override
	public List<User> getDeparmentDeputyLeaders(String departmentId) {
		return sysRelaService.getRelaObjects("User", RelaType.DepartmentDeputyLeader, departmentId, false);
	}

	@Override
	public void addDepartmentPartChargeLeader(String departmentId, String userId) {
		sysRelaService.addRela(departmentId, userId, RelaType.DepartmentPartChargeLeader);
	}

	@Override
	public void setDeparmentPartChargeLeader(String departmentId, List<String> userIds) {
		if (StringUtils.isEmpty(departmentId)) {
			return;
		}
		sysRelaService.deleteRelas(RelaType.DepartmentPartChargeLeader, departmentId, false);
		if (userIds == null || userIds.size() <= 0) {
			return;
		}
		for (int i = 0; i < userIds.size(); i++) {
			sysRelaService.addRela(departmentId, userIds.get(i), RelaType.DepartmentPartChargeLeader);
		}
	}

	@Override
	public List<User> getDepartmentPartChargeLeaders(String departmentId) {
		return sysRelaService.getRelaObjects("User", RelaType.DepartmentPartChargeLeader, departmentId, false);
	}

	@Override
	public boolean isDepartmentDeputyLeader(String departmentId, String userId) {
		// Ids are compared ignoring case, null entries are skipped, and a null lookup result gives
		// false.
		List<User> users = getDeparmentDeputyLeaders(departmentId);
		if (users != null) {
			for (User user : users) {
				if (user != null && user.getId().equalsIgnoreCase(userId)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public List<Department> getValueTotalDepartments() {
		DepartmentQuery query = new DepartmentQuery();
		query.setNeedAssess(true);
		return getEntities(query);
	}

	@Override
	public List<Department> getChargeDepartments(String userId) {
		DepartmentQuery query = new DepartmentQuery();
		// The charge leader is a field on the department, so this is a plain query, unlike the
		// part-charge lookup below that reads relation rows.
		query.setChargeLeaderId(userId);
		return getEntities(query);
	}

	@Override
	public List<Department> getPartChargeDepartments(String userId) {
		// Queries from the user side with true, the reverse of getDepartmentPartChargeLeaders,
		// which passes a department id with false.
		return sysRelaService.getRelaObjects("Department", RelaType.DepartmentPartChargeLeader, userId, true);
	}

	@Override
	public long getEntityCount(DepartmentQuery query) {
		return getDao().getEntityCount(query);
	}

	public List<Department> getSameGradeDepartment(Department department) {
		// Returns null for a department without a parent id, so callers must check for null before
		// use.
		if (!StringUtils.isEmpty(department.getParentId())) {
			DepartmentQuery query = new DepartmentQuery();
			query.setParentId(department.getParentId());
			return getEntities(query);
		}
		return null;
	}

	@Override
	public List<Department> getUserAllDepartments(User user) {
		// A user without a department gets an empty list, never null.
		List<Department> departments = new ArrayList<Department>();
		if (user.getDepartment() != null) {
			departments.add(user.getDepartment());
			addAllParents(departments, user.getDepartment());
			addAllChilds(departments, user.getDepartment());
		}
		return departments;
	}

	@Override
	public List<Department> getDepartmentAllRela(String departmentId) {
		Department department = getById(departmentId);
		if (department != null) {
			return getDepartmentAllRela(department);
		}
		return null;
	}

	@Override
	public List<Department> getDepartmentAllRela(Department department) {
		// Unlike getUserAllDepartments, the department itself is not added directly here.
		List<Department> departments = new ArrayList<Department>();
		addAllParents(departments, department);
		addAllChilds(departments, department);
		return departments;
	}

	/**
	 * Example: with root R holding A and B, A holding A1 and B holding B1, calling this for A
	 * collects A and B as same-level departments, B1 under B, then R. R has no parent id, so the
	 * climb stops. A1 comes only from the caller's separate addAllChilds.
	 */
	private void addAllParents(List<Department> departments, Department department) {
		if (!StringUtils.isEmpty(department.getParentId())) {
			// get same grade departments
			List<Department> depts = getSameGradeDepartment(department);
			if (depts != null && depts.size() > 0) {
				// add same grade departments
				EntityUtils.addEntitiesToList(departments, depts);
				for (Department dept : depts) {
					// The department's own subtree is skipped because callers walk it through
					// addAllChilds.
					if (!department.getId().equalsIgnoreCase(dept.getId())) {
						addAllChilds(departments, dept);
					}
				}
			}
			// add parent
			Department parent = getById(department.getParentId());
			if (parent != null) {
				EntityUtils.addEntityToList(departments, parent);
				// recursion all
				addAllParents(departments, parent);
			}
		}
	}

	private void addAllChilds(List<Department> departments, Department department) {
		// add childs
		List<Department> childs = getChilds(department.getId());
		if (childs != null && childs.size() > 0) {
			EntityUtils.addEntitiesToList(departments, childs);
			// recursion all
			for (Department dept : childs) {
				addAllChilds(departments, dept);
			}
		}
	}

	private List<Department> getChilds(String departmentId) {
		// search childs
		if (!StringUtils.isEmpty(departmentId)) {
			DepartmentQuery query = new DepartmentQuery();
			query.setParentId(departmentId);
			return getEntities(query);
		}
		return null;
	}
}
