package com.veldavio.power.model

/**
 * Combined views are separate constants, not bit flags, so each pairing needs its own entry.
 */
enum class MapState {
    //我的电量
    MAP_MY,

    //我的用电
    MAP_MY_MOVE,

    //可电池
    MAP_BATTERY,

    //附近门店
    MAP_STORE,

    //我的电量+用电
    MAP_MY_BATTERY,

    //我的用电+附近门店
    MAP_STORE_MY_MOVE,

    //我的电池+门店 + 附近门店
    MAP_STORE_BATTERY,

    //导航
    MAP_ROLL
}
