package com.calterio.push.tools;

/**
 * One channel's stored push record as PushInfoTools reads it back: the channel name, its status
 * ("0" when a token was received, otherwise an error code) and the message (the token, or an error
 * label).
 */
public class PushInfoModel {
    private String type;
    private String status;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
