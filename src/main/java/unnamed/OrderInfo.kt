package unnamed

import android.os.Parcelable

import com.veldavio.power.mode.net.MallAddress
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize requires each property type, including list elements, to be parcelable as well.
 */
@Parcelize
data class OrderInfo(
    val commodities: List<OrderCommodity>,
    val orderAddress: MallAddress,
    val orderDetail: OrderDetail,
    val packages: List<PackagesBean>
) : Parcelable
