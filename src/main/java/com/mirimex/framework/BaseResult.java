package com.mirimex.framework;

/**
 * One result that a plugin reports through MiriMex.onBaseResult: its type (1 init, 1001 login,
 * 1002 logout, 1003 switch, 3 exit, 2001 pay), a code (0 is success), a message and data.
 */
public class BaseResult {
    private final int type;
    private final int code;
    private final String msg;
    private final CustomData data;

    public BaseResult(int type, int code, String msg, CustomData data) {
        this.type = type;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CustomData getData() {
        return data;
    }
}
