package com.daltatia.robot.base.model

/**
 * **事件模型**
 */
open class BaseEvent<T>(ok: Boolean, bean: T) {
    /**
     * 状态码，用于匹配状态
     */
    private var code: Int = 0
    var ok: Boolean = ok
    var bean: T = bean

    /**
     * **@param** code 状态码
     * **@param** bean 实体信息
     */
    constructor(code: Int, bean: T) : this(true, bean) {
        this.code = code
    }

    fun code():Int{
        return code
    }
}
