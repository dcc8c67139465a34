/*
 * Calls the deployed SOAP endpoint WSListUsersSoap directly over HTTP. It posts a hand-written
 * envelope for listAllRegisteredUsers and reads the whole reply as one string. It then checks the
 * reply in two ways: some returned user has login admin with role code 1 inside that same entry,
 * and no password element appears anywhere.
 */
package ejb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

/**
 * The SOAP job: listAllRegisteredUsers returns the registered users with their role codes, and no passwords.
 */
public class ListUsersFacadeBeanWSSoapIT {

	/**
	 * The base URL can be overridden with the system property it.baseUrl. Otherwise it points at a
	 * local server.
	 */
	private static final String BASE = System.getProperty("it.baseUrl", "http://localhost:8080/FlexographicManagement");

	@Test
	public void listAllRegisteredUsersReturnsUsersWithRoleCodes() throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ejb=\"http://ejb/\">"
				+ "<soapenv:Body><ejb:listAllRegisteredUsers/></soapenv:Body></soapenv:Envelope>";
		// HttpURLConnection throws from getInputStream on an error status such as a SOAP fault's
		// 500, so such a reply fails the test with an exception.
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + "/WSListUsersSoap").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = con.getOutputStream()) {
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
		}
		String response;
		// The delimiter \A matches only at the start of input, so next() returns the whole body as
		// a single token.
		try (InputStream in = con.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			response = s.next();
		}
		// The tempered part (?:(?!</return>).)* cannot cross a closing </return>, so the login and
		// the role must sit in the same user entry. The (?s) flag lets the dots match line breaks.
		assertTrue(response, response.matches("(?s).*<return>(?:(?!</return>).)*<login>admin</login>(?:(?!</return>).)*<role>1</role>.*"));
		assertFalse(response, response.contains("<password>"));
	}
}
