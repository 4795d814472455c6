/*
 * When executed, hands one JSON event to each receiver in the list, in list order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class EventDeliveryTask extends Task {
    private List<EventReceiver> receivers;
    private JSONObject event;

    public EventDeliveryTask(List<EventReceiver> receivers,JSONObject eventParam) {
        this.receivers=receivers;
        this.event=eventParam;
    }

    @Override
    public final void execute()
            throws UnsupportedEncodingException
    {
        // A receiver that throws stops delivery to the receivers after it, and the list must not
        // change during the loop or the iterator may fail.
        Iterator<EventReceiver> itr = receivers.iterator();
        while( itr.hasNext() ) {
            final EventReceiver next = itr.next();
            next.onEventReceived(event);
        }
    }

}
