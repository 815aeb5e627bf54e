package unnamed

/**
 * 功能描述: 包裹
 */
class ReturnPackagesBean(
    var expressName: String,
    var trackingNo: String
)
