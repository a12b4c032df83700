/*
 * Decides whether one user or all users of a preceding activity must finish before this one
 * starts.
 */
package com.lansatro.workflow.component.entity;

/**
 * 进入本过程的最后动作是用户处理结束再进入还是头过程全部都处理结束，当前过程的所有头过程结束才执行当前过程
 *
 */
public enum LastActivityExecuteState {
	One,  //相同上一过程中，任一用户执行完一次即可
	All   //相同上一过程中，所有用户执行完才可执行当前过程
}
