// Stand-in for the base SDK's clock listener.
package com.tencent.base.os.clock;

public interface OnClockListener {
    boolean onClockArrived(Clock clock);
}
