package com.lansato.smarthome.exception;

/**
 * Describe     ： 自定义 异常类
 **/

public class DuplicateNameException extends Exception {
}
