/*
 * Receives messages from the queue bound to the message exchange and forwards each one to a
 * handler bean chosen by the message's type. Spring fills the handler map with handler beans keyed
 * by bean name, and popup builds that name from the type. A type therefore reaches a handler only
 * when some bean's name matches the built key.
 */
package com.lc.ibps.cloud.mq.consumer.rabbit;

import com.lc.ibps.cloud.mq.consumer.api.consumer.IMessageQueueConsumer;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;

@RabbitListener(bindings = @QueueBinding(
		value = @Queue(value = "ibps.topic.message"),
		exchange = @Exchange(value = "ibps.exchange.message")))
public class RabbitMessageQueueConsumer<T extends Message> implements IMessageQueueConsumer<T> {
	private Logger logger = LoggerFactory.getLogger(getClass());

	// 消息处理器配置
	@Autowired
	private Map<String, IMessageQueueHandler<Message>> messageQueueHandlers = new HashMap<String, IMessageQueueHandler<Message>>();

	@RabbitHandler
	@Override
	public void popup(final T message) {
		// A message without a type cannot be routed, so it is logged and dropped here.
		if (null == message || null == message.getType()) {
			logger.warn("message or handler type is null.");
			return;
		}
		// 根据消息类型选择消息处理器
		String handlerKey = message.getType().toLowerCase() + "MessageQueueHandler";
		// Example: type "Mail" gives the key "mailMessageQueueHandler", which must equal a
		// handler's bean name exactly.
		IMessageQueueHandler<Message> messageQueueHandler = this.messageQueueHandlers.get(handlerKey);
		if (null != messageQueueHandler) {
			messageQueueHandler.send(message);
		} else {
			// An unmatched type is only logged; the message is not retried or routed elsewhere
			// here.
			logger.warn("the handler type of {} is null.", message.getType());
		}
	}
}
