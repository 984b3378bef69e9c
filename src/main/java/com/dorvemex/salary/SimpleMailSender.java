/*
 * Builds a JavaMail session from MailSenderInfo's properties, with an Authenticator only when
 * validation is on. It sends one UTF-8 plain-text message to a single recipient and returns
 * whether Transport.send completed.
 */
package com.dorvemex.salary;

import java.util.Date;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail through JavaMail, logging in to the SMTP server when the info asks
 * for validation.
 */
public class SimpleMailSender {

	public boolean sendTextMail(final MailSenderInfo mailInfo) {
		Authenticator authenticator = null;
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		Session sendMailSession = Session.getInstance(mailInfo.getProperties(), authenticator);
		try {
			Message mailMessage = new MimeMessage(sendMailSession);
			// A malformed address throws AddressException, which is a MessagingException, so it
			// ends in false like a failed send.
			mailMessage.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			mailMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(mailInfo.getToAddress()));
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			((MimeMessage) mailMessage).setText(mailInfo.getContent(), "UTF-8");
			// This blocks on the network. On Android it must run off the main thread, since the
			// NetworkOnMainThreadException thrown there is not caught here.
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
