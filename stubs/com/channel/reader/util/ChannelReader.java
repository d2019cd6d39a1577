// Stand-in for the channel reader of the packaging tool: this build carries no packaged channel, so qua.ini's applies.
package com.channel.reader.util;

import android.content.Context;

public class ChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
