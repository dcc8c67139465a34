/*
 * Covers the administrator's user pages: registering, listing with a name filter and paging,
 * modifying, and deactivating users. It also covers the checks of the user form. Users are
 * registered with their login as their password, and names come from Browser.unique so filters
 * match only this run's users. Several tests log in afterwards to prove the change took effect.
 */
package managedbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The administrator's jobs: register, list and modify, deactivate users; and the checks of the user form.
 */
public class UsersIT {

	@Test
	public void registeredUserLogsInWithItsRole() throws Exception {
		String login = Browser.unique("reg");
		try (Browser browser = new Browser()) {
			browser.login("admin", "admin").click("f:registerUser");
			assertEquals("Register user", browser.title());
			// fillUser sets the password to the login, which the login below relies on.
			browser.fillUser(login, "Rita", "Registered", "Coordinator").click("f:save");
			assertEquals("Administrator menu", browser.title());
			assertEquals("Coordinator menu", browser.login(login, login).title());
			assertTrue(browser.text().contains("Rita Registered"));
		}
	}

	@Test
	public void listFiltersAndPagesUsersAndModifiesOne() throws Exception {
		String name = Browser.unique("Pat");
		String first = Browser.registerUser(name, "Surname", "Operator");
		// Five more users share the first one's name, making six matches in all.
		for (int i = 0; i < 5; i++) {
			Browser.registerUser(name, "Surname", "Operator");
		}
		try (Browser browser = new Browser()) {
			browser.login("admin", "admin").click("f:modifyUsers").type("nameFilter", name).click("f:byName");
			// The first page holds five rows and the next holds the remaining one.
			assertEquals(5, browser.page.getByXPath("//table[@id='f:users']/tbody/tr").size());
			// The first registered user appears on the first page.
			assertTrue(browser.text().contains(first));
			browser.click("f:next");
			assertEquals(1, browser.page.getByXPath("//table[@id='f:users']/tbody/tr").size());
			// The first row of the first page is the first registered user, as the login check
			// below confirms.
			browser.click("f:previous").click("f:users:0:modify");
			assertEquals("Modify user", browser.title());
			assertEquals(first, browser.page.getHtmlElementById("f:login").getAttribute("value"));
			// Changing the surname and the role to Manager must show in the list and on the next
			// login.
			browser.type("surNames", "Changed").select("role", "Manager").click("f:save");
			browser.type("nameFilter", name).click("f:byName");
			// The list shows login, name and surnames as tab-separated cells.
			assertTrue(browser.text().contains(first + "\t" + name + "\tChanged"));
			// A manager reaches the coordinator menu.
			assertEquals("Coordinator menu", browser.login(first, first).title());
			assertTrue(browser.text().contains(name + " Changed"));
		}
	}

	@Test
	public void deactivatedUserIsRefused() throws Exception {
		String name = Browser.unique("Dan");
		String login = Browser.registerUser(name, "Downer", "Operator");
		try (Browser browser = new Browser()) {
			browser.login("admin", "admin").click("f:downUsers").type("nameFilter", name).click("f:byName");
			assertTrue(browser.text().contains(login));
			// The down link deactivates the first matching user, and the page stays on the
			// deactivation list.
			browser.click("f:users:0:down");
			assertEquals("Deactivate users", browser.title());
			browser.type("nameFilter", name).click("f:byName");
			// A deactivated user no longer appears in the deactivation list.
			assertFalse(browser.text().contains(login));
			assertEquals("Access denied", browser.login(login, login).title());
		}
	}

	@Test
	public void userFormRejectsEmptyShortAndMalformedValues() throws Exception {
		try (Browser browser = new Browser()) {
			browser.login("admin", "admin").click("f:registerUser");
			// The login and password abc are shorter than five characters, and the name is empty.
			// The email and NIF are malformed, and the retyped password differs.
			browser.fillUser("abc", "", "Surname", "Operator").type("email", "not-an-email").type("nif", "1234Z")
					.type("password", "abc").type("passwordRetyped", "abcd").click("f:save");
			String text = browser.text();
			assertEquals("Register user", browser.title());
			assertTrue(text, text.contains("At least five characters"));
			assertTrue(text, text.contains("Fill in this field"));
			assertTrue(text, text.contains("Not an e-mail address"));
			assertTrue(text, text.contains("Not a valid NIF"));
			// Passwords long enough but different must still be reported as a mismatch.
			browser.type("password", "secret1").type("passwordRetyped", "secret2").click("f:save");
			assertTrue(browser.text(), browser.text().contains("The passwords do not match"));
		}
	}

	@Test
	public void retypedPasswordIsComparedWithItsOwnSessionsPassword() throws Exception {
		String password = Browser.unique("pw");
		try (Browser first = new Browser(); Browser second = new Browser()) {
			// The first session submits with an empty name, so it fails validation with its
			// password entered in its own session.
			first.open("loginView").click("f:newUser").fillUser(password, "", "Surname", "Operator").click("f:save");
			// The second session retypes the first session's password. A mismatch must still be
			// reported against its own password, abc.
			second.open("loginView").click("f:newUser").fillUser("abc", "Name", "Surname", "Operator").type("passwordRetyped", password)
					.click("f:save");
			assertTrue(second.text(), second.text().contains("The passwords do not match"));
		}
	}

	@Test
	public void usersRegisteredAtTheSameTimeAllLogIn() throws Exception {
		String name = Browser.unique("Con");
		// Eight users are registered at once under one name, and each returned login must then log
		// in.
		for (String login : Browser.inParallel(() -> Browser.registerUser(name, "Concurrent", "Operator"))) {
			try (Browser browser = new Browser()) {
				assertEquals("Operator menu", browser.login(login, login).title());
			}
		}
	}
}
