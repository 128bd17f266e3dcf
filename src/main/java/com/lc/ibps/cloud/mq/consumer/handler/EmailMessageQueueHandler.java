/*
 * Turns one queue message into a plain-text mail and delivers it through the injected mail sender.
 * The recipient becomes the single To address, and the subject and content carry over unchanged.
 */
package com.lc.ibps.cloud.mq.consumer.handler;

import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;

/**
 * Handles messages of type Email: sends each as a mail through the SMTP server of spring.mail.*.
 */
@Component("emailMessageQueueHandler")
public class EmailMessageQueueHandler implements IMessageQueueHandler<Message> {
	@Autowired
	private JavaMailSender mailSender;

	@Override
	public void send(Message message) {
		// The message type is not read here, so this handler mails whatever message it is given.
		SimpleMailMessage mail = new SimpleMailMessage();
		mail.setTo(message.getRecipient());
		mail.setSubject(message.getSubject());
		mail.setText(message.getContent());
		// A failed delivery throws Spring's MailException out of send to the caller.
		this.mailSender.send(mail);
	}
}
