package BRIVERO;

/**
 * The user in the UGC structs: the same struct as sysaren.UserInfo.
 */
public final class UserInfo extends sysaren.UserInfo
{
}
