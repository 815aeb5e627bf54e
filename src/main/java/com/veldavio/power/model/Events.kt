/*
 * Event classes for the event bus, each a BaseEvent built with true and a payload: Unit for the
 * plain signals and a value for the ones that carry data.
 */
package com.veldavio.power.model

import com.daltatia.robot.base.model.BaseEvent
import com.daltatia.robot.data.net.bean.response.FrontVersion

/*
 * What the web pages ask of the app (through the JS bridge) and what the screens tell each other,
 * posted on the event bus.
 */
class ScanCodeEvent : BaseEvent<Unit>(true, Unit)
class MoreEvent : BaseEvent<Unit>(true, Unit)
class BatteryEvent : BaseEvent<Unit>(true, Unit)
class WalletEvent : BaseEvent<Unit>(true, Unit)
class CityEvent : BaseEvent<Unit>(true, Unit)
class PositionEvent : BaseEvent<Unit>(true, Unit)
class PurchasePackageEvent : BaseEvent<Unit>(true, Unit)
class PurchaseInsuranceEvent : BaseEvent<Unit>(true, Unit)
class DepositEvent : BaseEvent<Unit>(true, Unit)
class BindwxEvent : BaseEvent<Unit>(true, Unit)
class AppVersionNameEvent : BaseEvent<Unit>(true, Unit)
class LogoutEvent : BaseEvent<Unit>(true, Unit)
class CodeFinishEvent : BaseEvent<Unit>(true, Unit)
class ReHomeEvent : BaseEvent<Unit>(true, Unit)
/**
 * The url string is the payload.
 */
class BannerEvent(url: String) : BaseEvent<String>(true, url)
/**
 * The Int type is the payload.
 */
class ImagePathEvent(type: Int) : BaseEvent<Int>(true, type)
class ComboDetailsEvent(comboId: Int) : BaseEvent<Int>(true, comboId)
class ShopEvent(shopId: Int) : BaseEvent<Int>(true, shopId)
/**
 * The given Sos is the payload.
 */
class OpenServiceEvent(sos: Sos) : BaseEvent<Sos>(true, sos)
/**
 * The given FrontVersion is the payload.
 */
class UpdateEvent(version: FrontVersion) : BaseEvent<FrontVersion>(true, version)
/**
 * The payload is typed Any, so the receiver has to cast it.
 */
class WxPayEvent(resp: Any) : BaseEvent<Any>(true, resp)
