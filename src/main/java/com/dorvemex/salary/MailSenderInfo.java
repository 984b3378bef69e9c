/*
 * Carries the settings one mail needs from its setters to SimpleMailSender. SimpleMailSender reads
 * the addresses, login, subject and content, and builds its JavaMail session from getProperties.
 */
package com.dorvemex.salary;

import java.util.Properties;

/**
 * What one mail needs: the SMTP server and its login, sender, receiver, subject and text.
 */
public class MailSenderInfo {
	private String mailServerHost;
	private String mailServerPort = "25";
	private String fromAddress;
	private String toAddress;
	private String userName;
	private String password;
	/**
	 * When true, getProperties turns on SMTP auth and SimpleMailSender supplies userName and
	 * password; when false, those two are not used.
	 */
	private boolean validate = false;
	private String subject;
	private String content;

	// JavaMail的会话属性
	public Properties getProperties() {
		Properties p = new Properties();
		// Properties rejects null values, so the host must be set before this call or it throws a
		// NullPointerException; the port is 25 unless setMailServerPort changed it.
		p.put("mail.smtp.host", this.mailServerHost);
		p.put("mail.smtp.port", this.mailServerPort);
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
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
