/*
 * Chainable on/off switches for WeChat, QQ and timeout; all start as true. The constructor is
 * package-private, so instances come from ScanCodeService.getOptions().
 */
package privinix.component.login.services.scancode;

public class ScanOptions {

  private boolean wechatEnabled = true;
  private boolean qqEnabled = true;
  private boolean timeoutEnabled = true;
  ScanOptions() {
  }

  public ScanOptions setWechatEnabled(boolean enabled) {
    this.wechatEnabled = enabled;
    return this;
  }

  public ScanOptions setQqEnabled(boolean enabled) {
    this.qqEnabled = enabled;
    return this;
  }

  public ScanOptions setTimeoutEnabled(boolean enabled) {
    this.timeoutEnabled = enabled;
    return this;
  }
}
