package com.syrerio.ccm.util.gui.dialog;

import javax.swing.event.ChangeEvent;

/**
 * Tells a dialog whether its panel allows OK: event id 1 allows it, 0 does not.
 */
public class ChangeStateEvent extends ChangeEvent {
	private int eventId;

	public ChangeStateEvent(Object source, int eventId) {
		super(source);
		this.eventId = eventId;
	}

	public int getEventId() {
		return eventId;
	}
}
