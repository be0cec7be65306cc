package stone.email;

/**
 * Header part of an e-mail request.
 */
public class MailHeader {
}
