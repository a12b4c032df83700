/*
 * Spring service for FlowEntity records that sends all activity access through the injected
 * ActivityEntityService. deleteFlowActivies fetches the flow's activities and deletes each by id,
 * and getFirstActivityEntities checks every activity's id against every activity's next-id list to
 * keep those nobody points to.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.component.dao.FlowEntityDao;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.component.entity.queryparam.FlowEntityQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlowEntityServiceImpl 
    extends AppBaseServiceImpl<FlowEntity, FlowEntityQuery> implements FlowEntityService{

    private FlowEntityDao dao;
    /**
     * Set by Spring through setActivityService; both flow operations dereference it.
     */
    private ActivityEntityService activityService;

    @Override
    public FlowEntityDao getDao(){
        return this.dao;
    }
    
    @Autowired
    public void setDao(FlowEntityDao dao){
        this.dao = dao;
    }
    
    @Autowired
    public void setActivityService(
            ActivityEntityService activityService) {
        this.activityService = activityService;
    }

    @Override
    public void deleteFlowActivies(String flowId) {
        // Deletion goes one activity at a time through deleteById.
        List<ActivityEntity> aes = activityService.getFlowActivities(flowId);
        for(ActivityEntity ae : aes)
            activityService.deleteById(ae.getId());
    }
    
    public void setFlowActivies(){
        
    }

    // An activity is first when no other activity lists it among its next activities
    @Override
    public List<ActivityEntity> getFirstActivityEntities(String flowId) {
        // Example: A has next ids "B;C", B has "c", C has none; B and C appear in those lists and
        // A does not, so the result is [A]. If every activity is referenced, as in a cycle, the
        // result is empty.
        List<ActivityEntity> activities = activityService.getFlowActivities(flowId);
        List<ActivityEntity> firstActivities = new ArrayList<ActivityEntity>();
        // A null list yields an empty list rather than null.
        if(activities!=null){
            for(int i=0; i<activities.size(); i++) {
                boolean isFirst = true;
                for(int j=0; j<activities.size(); j++) {
                    // Activities with null or empty next ids cannot make another activity
                    // non-first.
                    if(StringUtils.isEmpty(activities.get(j).getNextActivityIds()))
                        continue;
                    // The check is a case-insensitive match of the whole id among the ';'-separated
                    // next ids. An activity whose next ids include its own id is therefore not first
                    // either.
                    if((";" + activities.get(j).getNextActivityIds().toLowerCase() + ";").contains(";" + activities.get(i).getId().toLowerCase() + ";")) {
                        isFirst = false;
                        break;
                    }
                }
                // Results keep the order returned by getFlowActivities.
                if(isFirst)
                    firstActivities.add(activities.get(i));
            }
            return firstActivities;
        }else
            return firstActivities;
    }
}
