// Stand-in for the watch vendor's share SDK: a share request (message, scene, flag) for the vendor app.
package com.xtc.shareapi.share.communication;

import com.xtc.shareapi.share.shareobject.XTCShareMessage;
import com.xtc.shareapi.share.sharescene.Scene;

public class SendMessageToXTC {
    public static class Request {
        private XTCShareMessage message;
        private Scene scene;
        private int flag;

        public void setMessage(XTCShareMessage message) {
            this.message = message;
        }

        public XTCShareMessage getMessage() {
            return message;
        }

        public void setScene(Scene scene) {
            this.scene = scene;
        }

        public Scene getScene() {
            return scene;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }
}
