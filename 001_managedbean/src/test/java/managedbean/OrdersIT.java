/*
 * Exercises orders through operator and coordinator sessions. It covers creating a file's first
 * order, adding further orders from the file list, listing and showing one order, and summing
 * meters between dates. It also checks the warnings for a reused code and for bad dates. After
 * createFile the browser is on the first order's page, and fillOrder saves an order with three
 * stop-cause minute values.
 */
package managedbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

/**
 * The orders: the first and further orders of a file, the list of orders and an order's page, the total
 * meters between two dates; the existing code and date warnings.
 */
public class OrdersIT {

	@Test
	public void firstAndFurtherOrdersOfAFileGetConsecutiveCodes() throws Exception {
		String file = Browser.unique("Ord");
		String code = Browser.unique("C");
		try (Browser operator = Browser.operator()) {
			// The code typed on the first-order page becomes the base code, and the new order is
			// shown with the suffix -1.
			operator.createFile(file).type("code", code).click("f:save");
			assertEquals("New order", operator.title());
			assertEquals(code + "-1", operator.page.getHtmlElementById("f:code").asNormalizedText());
			assertEquals("Operator menu", operator.fillOrder("100", "10", "5", "10", "15").title());
			// The newOrder link of the listed file gives the next order the following suffix, -2.
			operator.click("f:listFiles").type("nameFilter", file).click("f:byName").click("f:files:0:newOrder");
			assertEquals(code + "-2", operator.page.getHtmlElementById("f:code").asNormalizedText());
			operator.fillOrder("200", "20", "1", "2", "3");
			operator.click("f:listFiles").type("nameFilter", file).click("f:byName").click("f:files:0:modify");
			String text = operator.text();
			// The listed total is the quality meters plus the no-quality meters: 100 + 10 = 110
			// here, and 200 + 20 = 220 on the next line.
			assertTrue(text, text.contains(code + "-1\t110"));
			assertTrue(text, text.contains(code + "-2\t220"));
		}
	}

	@Test
	public void ordersSavedAtTheSameTimeAreAllSaved() throws Exception {
		// Eight sessions each create a file and save its first order at once, and all of them must
		// reach the operator menu.
		Browser.inParallel(() -> {
			try (Browser operator = Browser.operator()) {
				operator.createFile(Browser.unique("Par")).type("code", Browser.unique("P")).click("f:save");
				assertEquals(operator.text(), "Operator menu", operator.fillOrder("10", "1", "0", "0", "0").title());
			}
			return null;
		});
	}

	@Test
	public void listedOrderShowsWhatWasEntered() throws Exception {
		String file = Browser.unique("Show");
		String code = Browser.unique("S");
		try (Browser operator = Browser.operator()) {
			operator.createFile(file).type("code", code).click("f:save").fillOrder("300", "30", "7", "0", "42");
			operator.click("f:listOrders").type("codeFilter", code).click("f:byCode");
			// The code is unique to this run, so filtering by it must leave exactly one row.
			assertEquals(1, operator.page.getByXPath("//table[@id='f:orders']/tbody/tr").size());
			operator.click("f:orders:0:show");
			String text = operator.text();
			assertEquals("Order", operator.title());
			assertTrue(text, text.contains("Order code\t" + code + "-1"));
			assertTrue(text, text.contains("File\t" + file));
			// The operator's name is Op plus a unique suffix, so \w+ matches it, followed by the
			// surname Operator at the end of the line.
			assertTrue(text, text.matches("(?s).*Operator\tOp\\w+ Operator\n.*"));
			assertTrue(text, text.contains("Quality meters\t300"));
			assertTrue(text, text.contains("No-quality meters\t30"));
			// The total is 300 + 30 = 330.
			assertTrue(text, text.contains("Total meters\t330"));
			// fillOrder types the minutes in the order of the causes table, so 7, 0 and 42 land on
			// job change, cleaning and breakdown.
			assertTrue(text, text.contains("Job change: 7"));
			assertTrue(text, text.contains("Cleaning: 0"));
			assertTrue(text, text.contains("Breakdown: 42"));
		}
	}

	@Test
	public void totalMetersSumTheOrdersBetweenTheDates() throws Exception {
		// LocalDate.toString gives yyyy-MM-dd, the format the date fields accept.
		String today = LocalDate.now().toString();
		String login = Browser.registerUser("Cora", "Coordinator", "Coordinator");
		try (Browser coordinator = new Browser(); Browser operator = Browser.operator()) {
			coordinator.login(login, login).click("totalMeters").type("startdate", today).type("enddate", today).click("f:calculate");
			// The sums are read before the new order is added, because the day may already hold
			// orders from other tests.
			int quality = meters(coordinator, "quality");
			int noQuality = meters(coordinator, "noQuality");
			operator.createFile(Browser.unique("Tot")).type("code", Browser.unique("T")).click("f:save").fillOrder("1000", "50", "0", "0", "0");
			coordinator.click("f:calculate");
			// The order adds 1000 quality meters and 50 no-quality meters, so the total grows by
			// 1050.
			assertEquals(quality + 1000, meters(coordinator, "quality"));
			assertEquals(noQuality + 50, meters(coordinator, "noQuality"));
			assertEquals(quality + noQuality + 1050, meters(coordinator, "total"));
			// No order of this run can be dated in 2000, so that range must sum to 0.
			coordinator.type("startdate", "2000-01-01").type("enddate", "2000-12-31").click("f:calculate");
			assertEquals(0, meters(coordinator, "total"));
		}
	}

	/**
	 * Reads the integer shown in the element with that id. Integer.parseInt throws if the text is
	 * not an integer, which fails the test.
	 */
	private static int meters(Browser browser, String id) {
		return Integer.parseInt(browser.page.getHtmlElementById(id).asNormalizedText());
	}

	@Test
	public void existingCodeAndWrongDatesAreWarned() throws Exception {
		String code = Browser.unique("E");
		try (Browser operator = Browser.operator()) {
			operator.createFile(Browser.unique("Ex")).type("code", code).click("f:save").fillOrder("1", "1", "0", "0", "0");
			// The second file reuses the order code of the first file's order.
			operator.createFile(Browser.unique("Ex")).type("code", code).click("f:save");
			assertEquals("Warning", operator.title());
			assertTrue(operator.text().contains("An order with this code already exists"));
			assertTrue(operator.click("back").title().startsWith("First order of the file"));
			// A start date after the end date gets its own warning.
			operator.open("totalMetersByDateView").type("startdate", "2020-02-01").type("enddate", "2020-01-01").click("f:calculate");
			assertTrue(operator.text().contains("The start date is after the end date"));
			// A slash-separated date fails the format check, and the empty end date fails the
			// required check.
			operator.click("back").type("startdate", "2020/02/01").type("enddate", "").click("f:calculate");
			assertTrue(operator.text().contains("Date as yyyy-MM-dd"));
			assertTrue(operator.text().contains("Fill in this field"));
			// February 30 is not a real date and the trailing x breaks the format. Both must get
			// the format message.
			operator.type("startdate", "2020-02-30").type("enddate", "2020-01-01x").click("f:calculate");
			// Split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
			// counts every occurrence. Here it must be 2.
			assertEquals(operator.text(), 2, operator.text().split("Date as yyyy-MM-dd", -1).length - 1);
		}
	}
}
