/*
 * Builds the RabbitMQ connection, template and listener-container beans from the settings in
 * RabbitConsumerConfigure, and registers the consumer that dispatches incoming messages. The
 * connection factory feeds both the template and the listener container factory. @EnableRabbit
 * makes the consumer's @RabbitListener get its container from the factory defined here. The
 * connection factory and template beans are skipped when beans with those names already exist.
 */
package com.lc.ibps.cloud.mq.consumer.rabbit.config;

import com.lc.ibps.cloud.mq.consumer.api.consumer.IMessageQueueConsumer;
import com.lc.ibps.cloud.mq.consumer.rabbit.RabbitMessageQueueConsumer;
import com.lc.ibps.cloud.mq.core.model.DefaultMessage;

import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

@Configuration
@EnableRabbit
public class RabbitConsumerConfig {
	@Autowired
	private RabbitConsumerConfigure rabbitConsumerConfigure;

	@Bean
	@ConditionalOnMissingBean(name = "connectionFactory")
	public ConnectionFactory connectionFactory() {
		// CachingConnectionFactory keeps one shared connection and caches channels on it.
		CachingConnectionFactory connectionFactory = new CachingConnectionFactory();
		connectionFactory.setHost(this.rabbitConsumerConfigure.getHost());
		connectionFactory.setPort(this.rabbitConsumerConfigure.getPort());
		connectionFactory.setUsername(this.rabbitConsumerConfigure.getUsername());
		connectionFactory.setPassword(this.rabbitConsumerConfigure.getPassword());
		connectionFactory.setVirtualHost(this.rabbitConsumerConfigure.getVirtualHost());
		// Publisher confirms only affect messages sent through this factory, such as by the
		// template below.
		connectionFactory.setPublisherConfirms(this.rabbitConsumerConfigure.isPublisherConfirms());
		return connectionFactory;
	}

	@Bean
	@Scope("prototype")
	@ConditionalOnMissingBean(name = "rabbitTemplate")
	public RabbitTemplate rabbitTemplate() {
		// Prototype scope gives each injection point its own template. Inside a @Configuration
		// class this call goes through the container, so every template shares the registered
		// connection factory instead of a new one.
		return new RabbitTemplate(this.connectionFactory());
	}

	@Bean
	public SimpleRabbitListenerContainerFactory rabbitListenerContainerFactory() {
		SimpleRabbitListenerContainerFactory factory = new SimpleRabbitListenerContainerFactory();
		factory.setConnectionFactory(this.connectionFactory());
		// The container starts with the configured number of consumers per listener, can scale up
		// to the maximum, and delivers up to the prefetch count of unacknowledged messages to each
		// consumer.
		factory.setConcurrentConsumers(this.rabbitConsumerConfigure.getConcurrentConsumers());
		factory.setMaxConcurrentConsumers(this.rabbitConsumerConfigure.getMaxConcurrentConsumers());
		factory.setPrefetchCount(this.rabbitConsumerConfigure.getPrefetchCount());
		return factory;
	}

	@Bean
	public IMessageQueueConsumer<DefaultMessage> rabbitMessageQueueConsumer() {
		// Registering the consumer as a bean is what lets its class-level @RabbitListener be
		// picked up and bound to the queue.
		return new RabbitMessageQueueConsumer<>();
	}
}
