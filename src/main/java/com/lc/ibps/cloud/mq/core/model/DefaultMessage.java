/*
 * Mutable message bean with four string fields and no checks, so any of them may be null. It
 * becomes Serializable through Message, so it can be published as an object payload.
 */
package com.lc.ibps.cloud.mq.core.model;

public class DefaultMessage implements Message {
	/**
	 * A fixed serial version lets a message serialized by one build be read by another, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private String recipient;
	private String subject;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
