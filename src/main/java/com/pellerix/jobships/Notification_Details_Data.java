/*
 * Holds one notification row: the message, the display date, the nationality text and the two IDs
 * stored in Session_Data when a row is chosen. The three-argument constructor leaves both IDs
 * null.
 */
package com.pellerix.jobships;

public class Notification_Details_Data {

    public String noti;
    public String date;
    public String nationality;
    public String jpId;
    public String jpdId;

    public Notification_Details_Data(String noti, String nationality, String date) {
        super();
        this.noti = noti;
        this.date = date;
        this.nationality = nationality;
    }

    public Notification_Details_Data(String noti, String nationality, String date, String jpId, String jpdId) {
        super();
        this.noti = noti;
        this.date = date;
        this.nationality = nationality;
        this.jpId = jpId;
        this.jpdId = jpdId;
    }
}
