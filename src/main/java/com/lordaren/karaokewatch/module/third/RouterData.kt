/*
 * Serializable launch request that RouterFactory parses and hands to other screens inside intents.
 */
package com.lordaren.karaokewatch.module.third

import java.io.Serializable

data class RouterData(
    val actionType: Int,
    var info: String?,
    val uid: String?,
    val nickName: String?
) : Serializable {

    companion object
}
