/*
 * Single-method callback reporting success or failure of an asynchronous step, with a message.
 */
package com.orange.base;

public interface OrangeInitCallback {
	public void reuslt(boolean ret, String msg);
}
