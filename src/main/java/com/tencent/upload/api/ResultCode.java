/*
 * Holds a single public integer result code as a mutable value.
 */
package com.tencent.upload.api;

public class ResultCode {

	public int code;
}
