/*
 * Integration test that boots the whole application against a real RabbitMQ broker, with GreenMail
 * standing in as the SMTP server. Each test publishes DefaultMessage objects with a random UUID
 * subject to the message exchange, then polls GreenMail for a mail carrying that subject. Mails
 * reach GreenMail only if the spring.mail settings point at its test SMTP port.
 */
package com.lc.ibps.cloud.mq.consumer;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lc.ibps.cloud.mq.core.model.DefaultMessage;

import java.util.Arrays;
import java.util.UUID;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class MessageQueueConsumerApplicationTest {
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	@Autowired
	private AmqpAdmin amqpAdmin;
	@Autowired
	private ConnectionFactory connectionFactory;
	@Autowired
	private RabbitTemplate rabbitTemplate;

	@Test
	void startDeclaresTheQueueAndListensOnIt() {
		// getQueueProperties returns null when the queue does not exist, so a missing queue fails
		// here; a count above zero shows a listener is attached.
		Object consumers = amqpAdmin.getQueueProperties("ibps.topic.message").get(RabbitAdmin.QUEUE_CONSUMER_COUNT);
		assertTrue((Integer) consumers > 0);
		assertSame(connectionFactory, rabbitTemplate.getConnectionFactory());
	}

	@Test
	void emailMessageArrivesAsMail() throws Exception {
		String subject = publish("Email");
		MimeMessage mail = awaitMail(subject);
		assertEquals("to@localhost", mail.getAllRecipients()[0].toString());
		assertEquals("body of " + subject, GreenMailUtil.getBody(mail).trim());
	}

	@Test
	void messagesWithoutHandlerAreDroppedAndTheServiceGoesOn() throws Exception {
		// Neither a null type nor Sms should have a handler that sends mail.
		String untyped = publish(null);
		String sms = publish("Sms");
		// The later Email message shows the listener still works and gives the earlier two time to
		// be processed before the test checks that they produced no mail.
		awaitMail(publish("Email"));
		assertNull(find(untyped));
		assertNull(find(sms));
	}

	private String publish(String type) {
		DefaultMessage message = new DefaultMessage();
		message.setType(type);
		message.setRecipient("to@localhost");
		message.setSubject(UUID.randomUUID().toString());
		message.setContent("body of " + message.getSubject());
		// Empty routing key, so delivery depends on how the exchange is bound to the queue.
		rabbitTemplate.convertAndSend("ibps.exchange.message", "", message);
		return message.getSubject();
	}

	private MimeMessage awaitMail(String subject) throws Exception {
		// Polls every 100 ms up to 100 times, about ten seconds, before the assertion below fails.
		for (int i = 0; i < 100 && find(subject) == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(find(subject), "no mail with subject " + subject);
		return find(subject);
	}

	private MimeMessage find(String subject) {
		// Matches the raw Subject header text; UUID subjects keep matches unique across tests, and
		// null means no such mail has arrived yet.
		return Arrays.stream(greenMail.getReceivedMessages())
				.filter(mail -> GreenMailUtil.getWholeMessage(mail).contains("Subject: " + subject))
				.findFirst().orElse(null);
	}
}
