/*
 * Checks that the language selector changes page labels and validation messages, and that one
 * session's choice does not reach another. JavaScript is turned on in the browsers that use the
 * selector. choose keeps the page that the selection change returns, so later calls act on the
 * reloaded page.
 */
package managedbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/**
 * The language selector: page labels and validation messages follow the chosen language.
 */
public class LanguageIT {

	@Test
	public void spanishAndCatalanLabelsAndMessages() throws Exception {
		try (Browser browser = new Browser()) {
			browser.web.getOptions().setJavaScriptEnabled(true);
			browser.open("loginView");
			choose(browser, "Spanish");
			assertEquals("Acceso", browser.title());
			assertTrue(browser.text(), browser.text().contains("Contraseña"));
			// Submitting the empty registration form makes the required-field messages appear in
			// the chosen language.
			browser.click("f:newUser").click("f:save");
			assertEquals("Alta de usuario", browser.title());
			assertTrue(browser.text(), browser.text().contains("Rellene este campo"));
			// The language is switched on the registration page itself, and the next submit shows
			// Catalan messages.
			choose(browser, "Catalan");
			assertEquals("Alta d'usuari", browser.title());
			browser.click("f:save");
			assertTrue(browser.text(), browser.text().contains("Ompliu aquest camp"));
			choose(browser, "English");
		}
	}

	@Test
	public void anotherSessionsLanguageLeavesMessagesInTheirOwn() throws Exception {
		// Spanish is chosen in the second session between the first session opening its form and
		// saving it. The first session's messages must stay in English.
		try (Browser english = new Browser(); Browser spanish = new Browser()) {
			english.open("loginView").click("f:newUser");
			spanish.web.getOptions().setJavaScriptEnabled(true);
			choose(spanish.open("loginView"), "Spanish");
			english.click("f:save");
			assertTrue(english.text(), english.text().contains("Fill in this field"));
		}
	}

	/**
	 * setSelectedAttribute returns the page that results from the change, and assigning it to
	 * browser.page follows any reload the selector triggers.
	 */
	private static void choose(Browser browser, String language) {
		HtmlSelect select = browser.page.getHtmlElementById("language:locale");
		browser.page = select.setSelectedAttribute(select.getOptionByText(language), true);
	}
}
