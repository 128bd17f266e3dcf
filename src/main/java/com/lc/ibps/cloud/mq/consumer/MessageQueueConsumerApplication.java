/*
 * Starts the Spring Boot consumer service, whose component scan picks up the handler and settings
 * beans in subpackages.
 */
package com.lc.ibps.cloud.mq.consumer;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MessageQueueConsumerApplication {
	public static void main(String[] args) {
		SpringApplication.run(MessageQueueConsumerApplication.class, args);
	}
}
