// Stand-in for the watch vendor's share SDK: the friend-circle scene.
package com.xtc.shareapi.share.sharescene;

public class Moment extends Scene {
}
