/*
 * Declares an empty LinearLayout subclass whose protected constructor passes a null context.
 */
package com.lordaren.karaokewatch.view.pageblock

import android.widget.LinearLayout

class KtvFlexLayout protected constructor() : LinearLayout(null)
