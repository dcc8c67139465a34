/*
 * Drives the operator's file pages through Browser, from file creation to listing, modification
 * and validation. Each test registers a fresh operator with Browser.operator and gives each file a
 * name from Browser.unique, so tests and earlier runs never share data. Most tests check the
 * rendered text, where table cells are separated by tabs.
 */
package managedbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The operator's files: create with decks, list and modify; the file warnings and the limits of its values.
 */
public class FilesIT {

	@Test
	public void createdFileIsListedWithItsDecks() throws Exception {
		String name = Browser.unique("File");
		try (Browser operator = Browser.operator()) {
			assertEquals("First order of the file " + name, operator.createFile(name).title());
			operator.open("operatorOptionsView").click("f:listFiles").type("nameFilter", name).click("f:byName");
			String text = operator.text();
			// The trailing tab ends the match at the name's cell. A longer name that merely starts
			// with this one cannot satisfy it.
			assertTrue(text, text.contains(name + "\t"));
			// This is the deck summary for what createFile enters: deck 1 with pantone 101 and
			// anilox AX-1, and deck 3 with 303 and AX-3.
			assertTrue(text, text.contains("1: 101 AX-1; 3: 303 AX-3;"));
		}
	}

	@Test
	public void filesCreatedAtTheSameTimeAreAllSaved() throws Exception {
		// Eight sessions each register their own operator and create their own file at the same
		// time. Any failed assertion in a task is rethrown by Future.get in inParallel and fails
		// the test.
		Browser.inParallel(() -> {
			String name = Browser.unique("Par");
			try (Browser operator = Browser.operator()) {
				assertEquals(operator.text(), "First order of the file " + name, operator.createFile(name).title());
			}
			return name;
		});
	}

	@Test
	public void modifiedParametersAndMaterialShowWhenReopened() throws Exception {
		String name = Browser.unique("Mod");
		try (Browser operator = Browser.operator()) {
			operator.createFile(name).open("operatorOptionsView").click("f:listFiles").type("nameFilter", name).click("f:byName");
			operator.click("f:files:0:modify");
			assertEquals("Modify file", operator.title());
			// createFile never picks a material, so the file opens with Polyethylene as its
			// material.
			assertEquals("Polyethylene", operator.page.getHtmlElementById("f:materialType").asNormalizedText());
			operator.type("thickness", "77").select("materialType", "Paper").click("f:save");
			assertEquals("Operator menu", operator.title());
			// Saving the modification lands on the operator menu, so the file list is reached from
			// there without reopening a view.
			operator.click("f:listFiles").type("nameFilter", name).click("f:byName").click("f:files:0:modify");
			assertEquals("77", operator.page.getHtmlElementById("f:thickness").getAttribute("value"));
			assertEquals("Paper", operator.page.getHtmlElementById("f:materialType").asNormalizedText());
		}
	}

	@Test
	public void deckWarningsAndExistingNameStopTheFileUntilCorrected() throws Exception {
		String name = Browser.unique("Warn");
		try (Browser operator = Browser.operator()) {
			// No deck is checked, so saving shows the Warning view instead of the first order.
			operator.click("createFile").type("name", name).click("f:save");
			assertEquals("Warning", operator.title());
			assertTrue(operator.text().contains("Select at least one deck"));
			// Only the pantone of deck 2 is filled in, which gives the incomplete-deck warning.
			operator.click("back").check("deck2").type("pantone2", "202").click("f:save");
			assertTrue(operator.text().contains("Every value of a selected deck must be filled in"));
			operator.click("back");
			// Going back keeps the form's values, so only the missing deck values need typing.
			assertEquals(name, operator.page.getHtmlElementById("f:name").getAttribute("value"));
			operator.type("aniloxref2", "AX-2").type("aniloxlin2", "80").type("aniloxvolum2", "2").type("visco2", "16").click("f:save");
			assertEquals("First order of the file " + name, operator.title());
			operator.open("operatorOptionsView").click("f:listFiles").type("nameFilter", name).click("f:byName");
			// Only deck 2 was selected, so its summary is the whole cell and ends at the tab.
			assertTrue(operator.text().contains("2: 202 AX-2; \t"));
			// Creating a second file under the same name must be refused.
			operator.open("operatorOptionsView").createFile(name);
			assertTrue(operator.text().contains("A file with this name already exists"));
		}
	}

	@Test
	public void fileValuesOutsideTheirLimitsOrNotNumericAreRejected() throws Exception {
		try (Browser operator = Browser.operator()) {
			// Each value is one step outside its range: 151 > 150, 349 < 350, 141 > 140, 1 < 2, 51
			// > 50, pantone 11 < 12, lineature 79 < 80, volume 11 > 10, viscosity 15 < 16. The
			// width is not a number.
			operator.click("createFile").type("name", Browser.unique("Lim")).type("thickness", "151").type("width", "wide")
					.type("repeat", "349").type("decktemp", "141").type("unwtension", "1").type("rewtaper", "51")
					.check("deck1").type("pantone1", "11").type("aniloxref1", "AX").type("aniloxlin1", "79")
					.type("aniloxvolum1", "11").type("visco1", "15").click("f:save");
			String text = operator.text();
			// Failed validation keeps the browser on the create page.
			assertEquals("Create file", operator.title());
			for (String message : new String[] { "Thickness between 5 and 150", "Enter a number", "Repeat between 350 and 850",
					"Temperature between 45 and 140", "Tension between 2 and 50", "Taper between 5 and 50",
					"Pantone between 12 and 9000", "Anilox lineature between 80 and 200", "Anilox volume between 2 and 10",
					"Viscosity between 16 and 28" }) {
				assertTrue(message + " in " + text, text.contains(message));
			}
			// A non-numeric width gets only the number message, never the range message.
			assertFalse(text, text.contains("Width between"));
		}
	}
}
