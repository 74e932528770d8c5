/*
 * Lets producers queue a Protocol without depending on ExecCmdThread itself.
 */
package com.lansato.smarthome.sdk;

/* 
 * 描述：用于服务和实现分离
 */
public interface ExecCmdInterface {
	public void add(Protocol protocol);
}
