/*
 * Holds the RabbitMQ connection and listener settings, injected once when the bean is created and
 * exposed read-only through getters. Each placeholder has no default, so startup fails if any
 * ibps.rabbit entry is missing. Spring converts port and the three count entries to int, and
 * publisher-confirms to boolean, so a non-numeric or non-boolean value also stops startup.
 */
package com.lc.ibps.cloud.mq.consumer.rabbit.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The RabbitMQ settings, read from the ibps.rabbit.* entries of application.properties.
 */
@Component
public class RabbitConsumerConfigure {
	@Value("${ibps.rabbit.host}")
	private String host;
	@Value("${ibps.rabbit.port}")
	private int port;
	@Value("${ibps.rabbit.username}")
	private String username;
	@Value("${ibps.rabbit.password}")
	private String password;
	@Value("${ibps.rabbit.virtual-host}")
	private String virtualHost;
	@Value("${ibps.rabbit.publisher-confirms}")
	private boolean publisherConfirms;
	/**
	 * Lower bound of the listener pool; paired with max-concurrent-consumers, which is expected to
	 * be at least this value.
	 */
	@Value("${ibps.rabbit.concurrent-consumers}")
	private int concurrentConsumers;
	@Value("${ibps.rabbit.max-concurrent-consumers}")
	private int maxConcurrentConsumers;
	/**
	 * Number of unacknowledged messages the broker may hand each consumer at once.
	 */
	@Value("${ibps.rabbit.prefetch-count}")
	private int prefetchCount;

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getVirtualHost() {
		return virtualHost;
	}

	public boolean isPublisherConfirms() {
		return publisherConfirms;
	}

	public int getConcurrentConsumers() {
		return concurrentConsumers;
	}

	public int getMaxConcurrentConsumers() {
		return maxConcurrentConsumers;
	}

	public int getPrefetchCount() {
		return prefetchCount;
	}
}
