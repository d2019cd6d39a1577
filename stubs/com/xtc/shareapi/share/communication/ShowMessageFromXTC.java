// Stand-in for the watch vendor's share SDK: a shared message opened on this watch, with the ext info it carries.
package com.xtc.shareapi.share.communication;

public class ShowMessageFromXTC {
    public static class Request {
        private final String extInfo;

        public Request(String extInfo) {
            this.extInfo = extInfo;
        }

        public String getExtInfo() {
            return extInfo;
        }

        @Override
        public String toString() {
            return "Request{extInfo=" + extInfo + "}";
        }
    }
}
