/*
 * Holds one person's record as plain fields: text details (name, status, phone, notes, joining
 * date, a ref string) and four integer scores plus a total. It does no validation or formatting;
 * each getter returns exactly one field and each setter replaces exactly one field. Because it is
 * Serializable, an instance can go through Java object serialization as a whole.
 */
package com.tortevo.leo.leodiary.Model;

import java.io.Serializable;

public class Fast implements Serializable {
    String name;
    String status;
    String phoneNo;
    String detail;
    String about;
    String dateJoining;
    int ambitions;
    int finance;
    int sweetPositive;
    int teachable;
    /**
     * Stored as given: nothing here adds up ambitions, finance, sweetPositive and teachable.
     * Changing a score through its setter leaves total as it was, so scores 2, 3, 1 and 4 with a
     * total of 0 keep a total of 0 until setTotal is called.
     */
    int total;
    String ref;

    /**
     * Leaves every String field null and every int field 0, so the fields can then be filled one
     * by one through the setters.
     */
    public Fast() {
    }

    /**
     * Assigns the twelve arguments in declaration order; total is taken from the caller, not
     * computed.
     */
    public Fast(String name, String status, String phoneNo, String detail, String about, String dateJoining, int ambitions, int finance, int sweetPositive, int teachable, int total, String ref) {
        this.name = name;
        this.status = status;
        this.phoneNo = phoneNo;
        this.detail = detail;
        this.about = about;
        this.dateJoining = dateJoining;
        this.ambitions = ambitions;
        this.finance = finance;
        this.sweetPositive = sweetPositive;
        this.teachable = teachable;
        this.total = total;
        this.ref = ref;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getDateJoining() {
        return dateJoining;
    }

    public void setDateJoining(String dateJoining) {
        this.dateJoining = dateJoining;
    }

    public int getAmbitions() {
        return ambitions;
    }

    public void setAmbitions(int ambitions) {
        this.ambitions = ambitions;
    }

    public int getFinance() {
        return finance;
    }

    public void setFinance(int finance) {
        this.finance = finance;
    }

    public int getSweetPositive() {
        return sweetPositive;
    }

    public void setSweetPositive(int sweetPositive) {
        this.sweetPositive = sweetPositive;
    }

    public int getTeachable() {
        return teachable;
    }

    public void setTeachable(int teachable) {
        this.teachable = teachable;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

}
