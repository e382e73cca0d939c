/*
 * Carries one feedback entry: the sender's phone number, message text and email, each kept as a
 * plain String with no checks. It is Serializable, so a whole entry can go through Java object
 * serialization.
 */
package com.tortevo.leo.leodiary.Model;

import java.io.Serializable;

public class FeedBack implements Serializable {
    String phoneNo;
    String feedBackMessage;
    String email;

    /**
     * All three fields start null.
     */
    public FeedBack() {
    }

    public FeedBack(String phoneNo, String feedBackMessage, String email) {
        this.phoneNo = phoneNo;
        this.feedBackMessage = feedBackMessage;
        this.email = email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getFeedBackMessage() {
        return feedBackMessage;
    }

    public void setFeedBackMessage(String feedBackMessage) {
        this.feedBackMessage = feedBackMessage;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
