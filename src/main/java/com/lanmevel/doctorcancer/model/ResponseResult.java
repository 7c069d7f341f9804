package com.lanmevel.doctorcancer.model;

/**
 * The server's answer: code 0 is success, any other code comes with msg for the screen.
 */
public class ResponseResult<T> {

    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
