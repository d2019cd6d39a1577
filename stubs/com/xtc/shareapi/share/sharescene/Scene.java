// Stand-in for the watch vendor's share SDK: where a share goes (chat or moment).
package com.xtc.shareapi.share.sharescene;

public abstract class Scene {
}
