/*
 * Contract for a consumer that takes one message per popup call.
 */
package com.lc.ibps.cloud.mq.consumer.api.consumer;

import com.lc.ibps.cloud.mq.core.model.Message;

public interface IMessageQueueConsumer<T extends Message> {
	void popup(T message);
}
