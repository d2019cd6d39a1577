/*
 * Gathers extra key/value pairs in insertion order and sends them to a URL builder as one joined
 * query parameter named mapExt. ScanCodeCallback.onParams is where a caller can fill it in.
 */
package privinix.component.login.services.scancode;

import quavolix.common.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public final class ExtParams {

  private Map<String, String> params = new LinkedHashMap<>();
  private String name;

  /**
   * Null values, empty keys and values whose toString() is empty are dropped silently. A repeated
   * key replaces the old value but keeps its first position, because LinkedHashMap order is set on
   * the first insert. Returns this, so calls can be chained.
   */
  public ExtParams put(String key, Object value) {
    if (value == null) {
      return this;
    }
    String v = value.toString();
    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(v)) {
      params.put(key, v);
    }
    return this;
  }

  /**
   * Example: put("a", 1).put("b", "x") joins to "a=1&b=x", which is sent as the value of one
   * mapExt parameter. Keys and values are not escaped one by one. With no pairs, the builder is
   * left unchanged.
   */
  public void applyTo(HttpUrl.Builder urlBuilder) {
    if (isEmpty()) {
      return;
    }
    StringBuilder extBuilder = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (extBuilder.length() > 0) {
        extBuilder.append("&");
      }
      extBuilder.append(entry.getKey());
      extBuilder.append("=");
      extBuilder.append(entry.getValue());
    }

    String ext = extBuilder.toString();
    ScanCodeService.log("->" + ext);
    urlBuilder.addQueryParameter("mapExt", ext);
  }

  public String getName() {
    return name;
  }

  public boolean isEmpty() {
    return params.isEmpty();
  }
}
