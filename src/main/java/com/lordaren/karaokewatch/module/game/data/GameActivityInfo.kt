/*
 * A mutable holder pairing an activity's key, name and type with the response it came from.
 */
package com.lordaren.karaokewatch.module.game.data

import pelvoro.GetWatchGameActivityRsp

class GameActivityInfo(var activityKey: String? = null, var activityName: String? = null, var activityType: Int = 0, var activityResponse: GetWatchGameActivityRsp? = null)
