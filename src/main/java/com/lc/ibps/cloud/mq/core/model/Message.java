/*
 * Read-only view of a queued message; Serializable so implementations can travel as object
 * payloads.
 */
package com.lc.ibps.cloud.mq.core.model;

import java.io.Serializable;

public interface Message extends Serializable {
	String getType();

	String getRecipient();

	String getSubject();

	String getContent();
}
