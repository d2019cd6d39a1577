package quavolix.common.proguard;

/**
 * 标记某个类不需要混淆
 *
 */
public interface NoProguard {
}
