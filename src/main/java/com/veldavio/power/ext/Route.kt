/*
 * Defines string route keys, one for each page of the app, with a Chinese label on each. Route
 * turns three of these keys into full URLs by putting VUE_BASE_URL in front of each. The keys are
 * path segments rather than full addresses, so code that compares them against a URL has to add
 * the same base first, as hideList does.
 */
package com.veldavio.power.ext

/**
 * 首页
 */
const val HOME = ""

/**
 * 身份选择
 */
const val IDENTITY_SELECTION = "identity_selection"

/**
 * 登陆
 */
const val LOGIN = "login"

/**
 * 绑定手机号
 */
const val BIND_PHONE = "bind_phone"

/**
 * 换绑手机验证码
 */
const val BIND_PHONE_CODE = "bind_phone_code"

/**
 * 首页-门店列表
 */
const val SHOPS = "shops"

/**
 * 首页-地图
 */
const val MAPS = "maps"

/**
 * 首页-我的
 */
const val MY = "my"

/**
 * 设置-常见问题
 */
const val COMMON_PROBLEM = "common_problem"

/**
 * 我的电池
 */
const val MY_BATTERY = "my_battery"

/**
 * 我的电池详情
 */
const val MY_BATTERY_DETAILS = "my_battery_details"

/**
 * 购买套餐
 */
const val PURCHASE_SETMEAL = "purchase_setmeal"

/**
 * 我的套餐
 */
const val MY_SETMEAL = "my_setmeal"

/**
 * 我的订单
 */
const val MY_ORDER = "my_order"

/**
 * 我的订单详情
 */
const val MY_ORDER_DETAILS = "my_order_details"

/**
 * 我的押金
 */
const val MY_DEPOSIT = "my_deposit"

/**
 * 购买押金电池
 */
const val PURCHASE_DEPOSIT = "purchase_deposit"

/**
 * 我的保险
 */
const val MY_INSURANCE = "my_insurance"

/**
 * 购买保险
 */
const val PURCHASE_INSURANCE = "purchase_insurance"

/**
 * 我的钱包
 */
const val MY_WALLET = "my_wallet"

/**
 * 我的收益
 */
const val MY_PROFIT = "my_profit"

/**
 * 我的提现
 */
const val MY_WITHDRAWAL = "my_withdrawal"

/**
 * 优惠券
 */
const val COUPON = "coupon"

/**
 * 设置-关于我们
 */
const val ABOUT_US = "about_us"

/**
 * 设置-意见反馈
 */
const val FEEDBACK = "feedback"

/**
 * 设置-消息中心-系统消息
 */
const val SYSTEM_MESSAGE = "system_message"

/**
 * 设置-消息中心-交易记录
 */
const val TRANSACTION_RECORD = "transaction_record"

/**
 * 设置-条款和隐私政策-设置
 */
const val CLAUSE_POLICY = "clause_policy"

/**
 * 设置-邀请好友
 */
const val INVITE_FRIENDS = "invite_friends"

/**
 * 设置-个人信息
 */
const val PERSONAL_INFORMATION = "personal_information"

/**
 * 设置-个人信息-更换手机号
 */
const val REPLACE_PHONE = "replace_phone"

/**
 * 设置-个人信息-更改昵称
 */
const val UPDATE_NICKNAME = "update_nickname"

/**
 * 设置-个人信息-认证姓名
 */
const val CERTIFICATION_NAME = "certification_name"

/**
 * 设置-个人信息-认证姓名确认页
 */
const val CERTIFICATION_NAME_ADOPT = "certification_name_adopt"

/**
 * 活动中心
 */
const val ACTIVITY_LIST = "activity_list"

/**
 * 活动详情
 */
const val ACTIVITY_DETAILS = "activity_details"

/**
 * 领取优惠券页面
 */
const val RECEIVE_COUPON = "receive_coupon"

/**
 * 明兴提醒
 */
const val RECHARGE_AMOUNT = "recharge_amount"

/**
 * Holds the list of full URLs that hideList hands out.
 */
object Route{

    /**
     * Starts empty. When it is empty, hideList falls back to the default URLs instead of returning
     * an empty list.
     */
    private val hideList = mutableListOf<String>()

    /**
     * Returns the stored list when it has any entries. Otherwise it returns a newly built default
     * of three URLs: the base URL joined with HOME, MY and SHOPS.
     */
    fun hideList(): List<String> {
        // A non-empty stored list is returned as it is, as a read-only view of the same mutable
        // object, not a copy.
        if(hideList.size > 0){
            return hideList
        }
        // A fresh list is built on every call that reaches this line, so changes a caller makes to
        // the result do not carry over to later calls.
        return mutableListOf(
            VUE_BASE_URL + HOME,
            VUE_BASE_URL + MY,
            VUE_BASE_URL + SHOPS
        )
    }
}
