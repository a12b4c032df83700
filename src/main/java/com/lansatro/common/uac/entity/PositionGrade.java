package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 岗位级别
 * 
 */
public class PositionGrade extends DomainEntity
{
}
