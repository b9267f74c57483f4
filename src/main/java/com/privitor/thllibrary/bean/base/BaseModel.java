package com.privitor.thllibrary.bean.base;

/**
 * 服务器统一返回格式：{"code":200,"msg":"ok","data":...}
 * code 200 = 成功，401 = 登录失效，其它 = 错误（msg 为提示）
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    /**
     * data is null when the response carries none, so check code before reading it.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
