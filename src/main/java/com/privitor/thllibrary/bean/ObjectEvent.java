package com.privitor.thllibrary.bean;

/**
 * EventBus event: 1 advert dialog, 10 paid, 11 master tab, 9000 login expired.
 */
public class ObjectEvent {

    /**
     * Holds one of the codes above, though nothing restricts it to them.
     */
    public int eventCode;

    public ObjectEvent(int eventCode) {
        this.eventCode = eventCode;
    }
}
