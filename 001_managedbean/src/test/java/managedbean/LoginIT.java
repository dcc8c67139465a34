/*
 * Logs in as each role and checks which menu heading each one reaches. It also checks the
 * denied-access and system-error pages. Users are registered beforehand through the
 * administrator's menu, with their login as their password.
 */
package managedbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Login by role, and the pages of a refused login and of a system error.
 */
public class LoginIT {

	@Test
	public void eachRoleReachesItsMenu() throws Exception {
		String operator = Browser.registerUser("Olga", "Operator", "Operator");
		String coordinator = Browser.registerUser("Carla", "Coordinator", "Coordinator");
		String manager = Browser.registerUser("Marc", "Manager", "Manager");
		try (Browser browser = new Browser()) {
			assertEquals("Administrator menu", browser.login("admin", "admin").title());
			// The same browser logs in again through the login view, so each assertion reflects
			// only the latest login.
			assertEquals("Operator menu", browser.login(operator, operator).title());
			// The operator menu shows the logged-in user's name and surname.
			assertTrue(browser.text(), browser.text().contains("Olga Operator"));
			assertEquals("Coordinator menu", browser.login(coordinator, coordinator).title());
			// The manager role also lands on the coordinator menu.
			assertEquals("Coordinator menu", browser.login(manager, manager).title());
		}
	}

	@Test
	public void wrongPasswordOrUnknownUserIsDenied() throws Exception {
		try (Browser browser = new Browser()) {
			assertEquals("Access denied", browser.login("admin", "wrong").title());
			assertTrue(browser.text().contains("Wrong user or password, or user not active"));
			// An unknown login gets the same denied page as a wrong password.
			assertEquals("Access denied", browser.login(Browser.unique("nobody"), "admin").title());
			// The back link on the denied page returns to the login view.
			assertEquals("Login", browser.click("back").title());
		}
	}

	@Test
	public void errorViewShowsTheSystemError() throws Exception {
		try (Browser browser = new Browser()) {
			// The error view is opened directly by URL.
			assertTrue(browser.open("errorView").text().contains("A system error occurred"));
		}
	}
}
