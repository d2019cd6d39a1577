/*
 * Gson model of one poll answer, read by PollScanCodeResultInterceptor: code decides between
 * waiting, success and error, and data.status decides whether the code has been scanned.
 */
package privinix.component.login.services.scancode.model;

import com.google.gson.annotations.SerializedName;

public final class PollLoginRsp {

    /**
     * Defaults to -1, so an answer without a code field counts as an error.
     */
    @SerializedName("code")
    private int code = -1;

    @SerializedName("data")
    private Status data;

    public boolean isScanned() {
        // A missing data object counts as not scanned.
        return data != null && data.status == 2;
    }

    public boolean isWaiting() {
        return code == 1000;
    }

    /**
     * Any code other than 1000 or 0 is an error, which includes -17108, so isDeprecated is a
     * subset of isError.
     */
    public boolean isError() {
        return code != 1000 && code != 0;
    }

    public boolean isDeprecated() {
        return code == -17108;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PollLoginRsp:");
        // isDeprecated is tested before isError, because -17108 would otherwise print as a plain
        // error.
        if (isWaiting()) {
            builder.append("waiting real login or scan");
        } else if (isDeprecated()) {
            builder.append("code is Deprecated");
        } else if (isError()) {
            builder.append("Error ");
            builder.append(code);
        } else if (isSuccess()){
            builder.append("Success!");
        } else {
            builder.append("UnKnow code ");
            builder.append(code);
        }
        return builder.append("}").toString();
    }

    public static class Status {
        @SerializedName("status")
        int status;
    }
}
