package tencent.component.account;

/**
 * Account-side config holder kept by KaraokeConfigManager; it holds nothing yet.
 */
public class ConfigManager {
}
