/*
 * Contract for a handler that delivers one message per send call.
 */
package com.lc.ibps.cloud.mq.consumer.api.handler;

import com.lc.ibps.cloud.mq.core.model.Message;

public interface IMessageQueueHandler<T extends Message> {
	void send(T message);
}
