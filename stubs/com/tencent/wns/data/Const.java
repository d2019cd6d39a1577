// Stand-in for the WNS SDK's constants: the business type of the app.
package com.tencent.wns.data;

public class Const {
    public enum BusinessType { SIMPLE }
}
