// Stand-in for the base SDK's clock tick handed to its listeners.
package com.tencent.base.os.clock;

public class Clock {
}
