package com.daltatia.robot.base.model

/**
 * @description: 列表使用
 */
data class ListModel<T>(
  val showData: List<T>? = null,
  val showError: String? = null,
  val showEnd: Boolean = false,
  val isRefresh: Boolean = false,//是否刷新
  val isFinishRefresh: Boolean = true//是否结束刷新
)
