/*
 * Gson fills these fields from the keys error_code, message and data, and data is parsed as T.
 */
package com.jaldatra.fitbutler.ViewModel;

/**
 * The shape of every API answer: errorCode 0 is success, 490 asks for a new login.
 */
public class APIResult<T> {
    public int errorCode;
    public String message;
    public T data;
}
