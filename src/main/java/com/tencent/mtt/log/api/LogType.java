/*
 * Maps a numeric log type to its name with a switch, where codes 0 through 10 each have a name.
 */
package com.tencent.mtt.log.api;

public class LogType {
    /**
     * For example nameOf(2) returns "error", while nameOf(11) or nameOf(-1) returns "", so the
     * result is never null.
     */
    public static String nameOf(int type) {
        String name;
        switch(type) {
            case 0:
                name = "start";
                break;
            case 1:
                name = "savedCommand";
                break;
            case 2:
                name = "error";
                break;
            case 3:
                name = "click";
                break;
            case 4:
                name = "push";
                break;
            case 5:
                name = "exit";
                break;
            case 6:
                name = "bbs";
                break;
            case 7:
                name = "dev";
                break;
            case 8:
                name = "fps";
                break;
            case 9:
                name = "event";
                break;
            case 10:
                name = "out_source";
                break;
            default:
                name = "";
                break;
        }

        return name;
    }
}
