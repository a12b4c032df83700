/*
 * Keeps access entries per actor, with each set call replacing all of them. setActorOperations and
 * setActorAces first delete every entry found for the actor's id and type. They then pass each new
 * entry to save, which calls getAce with object, actor, type and operation, and inserts through
 * saveSimple only when nothing is found. save returns null rather than an id.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.AceDao;
import com.lansatro.common.uac.entity.Ace;
import com.lansatro.common.uac.entity.Actor;
import com.lansatro.common.uac.entity.queryparam.AceQuery;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 权限操作实现类
 *
 */
@Service
public class AceServiceImpl extends AppBaseServiceImpl<Ace, AceQuery> implements AceService {
	private AceDao dao;

	@Override
	public AceDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(AceDao dao) {
		this.dao = dao;
	}

	/**
	 * 仅在相同权限不存在时保存
	 */
	@Override
	public String save(Ace ace) {
		if (ace != null) {
			// An entry that getAce finds is not saved again, so repeated ids in one call add
			// nothing the second time.
			Ace old = this.getAce(ace.getObjectId(), ace.getActorId(), ace.getActorType(), ace.getOperationId());
			if (old == null)
				this.saveSimple(ace);
		}
		return null;
	}

	/**
	 * operationIds 以分号分隔
	 */
	@Override
	public void setActorOperations(Actor actor, String operationIds) {
		if (actor != null) {
			// Deletion runs before the null check on operationIds, so null or "" leaves the actor
			// with no entries.
			this.deleteActorAces(actor.getId(), actor.getActorType());
			if (!StringUtils.isEmpty(operationIds)) {
				// Example: "op1;;op2;" splits to ["op1", "", "op2"], because String.split drops
				// trailing empty pieces. The empty piece is skipped, so two entries are saved.
				String[] arr = operationIds.split(";");
				if (arr != null && arr.length > 0) {
					for (int i = 0; i < arr.length; i++) {
						if (!StringUtils.isEmpty(arr[i])) {
							Ace ace = new Ace();
							ace.setActorId(actor.getId());
							ace.setActorType(actor.getActorType());
							ace.setOperationId(arr[i]);
							save(ace);
						}
					}
				}
			}
		}
	}

	@Override
	public void setActorAces(Actor actor, List<Ace> aces) {
		if (actor != null) {
			// The old entries are removed first, so the list fully replaces them.
			this.deleteActorAces(actor.getId(), actor.getActorType());
			// aces must be non-null once actor is non-null, because size() is called on it. Null
			// elements are skipped.
			for (int i = 0; i < aces.size(); i++) {
				if (aces.get(i) != null) {
					// The caller's Ace objects are changed in place: their actor id and type are
					// overwritten with the actor's.
					aces.get(i).setActorId(actor.getId());
					aces.get(i).setActorType(actor.getActorType());
					this.save(aces.get(i));
				}
			}
		}
	}

	private void deleteActorAces(String actorId, String actorType) {
		// Removes entries one at a time by id through the inherited deleteById.
		List<Ace> preAces = getActorAces(actorId, actorType);
		if (preAces != null && preAces.size() > 0) {
			for (int i = 0; i < preAces.size(); i++) {
				this.deleteById(preAces.get(i).getId());
			}
		}
	}

	@Override
	public List<Ace> getActorAces(String actorId, String actorType) {
		AceQuery query = new AceQuery();
		query.setActorId(actorId);
		query.setActorType(actorType);
		// Filters by actor id and type only, and AceQuery turns an empty actorId into null.
		return this.getEntities(query);
	}

	@Override
	public Ace getAce(String objectId, String actorId, String actorType, String operationId) {
		AceQuery query = new AceQuery();
		query.setObjectId(objectId);
		query.setActorId(actorId);
		query.setActorType(actorType);
		query.setOperationId(operationId);
		return this.getEntity(query);
	}

	
	
}
