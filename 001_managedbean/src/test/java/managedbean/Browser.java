package managedbean;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/**
 * A browser session on the deployed application for the page tests: it fills and submits the forms by
 * component id ("f:" is the id of each page's form) and knows the few page flows that several jobs start from.
 */
public class Browser implements AutoCloseable {

	static final String BASE = System.getProperty("it.baseUrl", "http://localhost:8080/FlexographicManagement");
	/**
	 * The start time in base 36 keeps names apart between runs. COUNTER keeps them apart between
	 * threads of the same run.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
	private static final AtomicInteger COUNTER = new AtomicInteger();

	final WebClient web = new WebClient();
	HtmlPage page;

	Browser() {
		// Forms are submitted as plain posts. A test that needs the language selector turns
		// JavaScript back on.
		web.getOptions().setJavaScriptEnabled(false);
		web.getOptions().setCssEnabled(false);
	}

	/** A name unique to this run: the users, files and orders of a run never meet those of an earlier one. */
	static String unique(String prefix) {
		return prefix + RUN + COUNTER.incrementAndGet();
	}

	/** Runs the task in eight browsers at the same time; returns what each returned. */
	static <T> List<T> inParallel(Callable<T> task) throws Exception {
		// Eight threads for eight copies, so every copy runs at once. get() rethrows any task's
		// failure inside an ExecutionException.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			List<T> results = new ArrayList<>();
			for (Future<T> result : pool.invokeAll(Collections.nCopies(8, task))) {
				results.add(result.get());
			}
			return results;
		} finally {
			pool.shutdown();
		}
	}

	Browser open(String view) throws IOException {
		page = web.getPage(BASE + "/" + view + ".xhtml");
		return this;
	}

	/**
	 * Takes the id inside the form. click takes the full client id because some links lie outside
	 * the form.
	 */
	Browser type(String id, String value) {
		((HtmlInput) page.getHtmlElementById("f:" + id)).setValueAttribute(value);
		return this;
	}

	Browser select(String id, String label) {
		HtmlSelect select = page.getHtmlElementById("f:" + id);
		select.setSelectedAttribute(select.getOptionByText(label), true);
		return this;
	}

	Browser check(String id) {
		((HtmlCheckBoxInput) page.getHtmlElementById("f:" + id)).setChecked(true);
		return this;
	}

	/** Clicks the button or link of that client id. */
	Browser click(String clientId) throws IOException {
		page = ((HtmlElement) page.getHtmlElementById(clientId)).click();
		return this;
	}

	/** The page heading, which names the view. */
	String title() {
		// Only the first h2 counts.
		return page.getElementsByTagName("h2").get(0).asNormalizedText();
	}

	String text() {
		return page.asNormalizedText();
	}

	Browser login(String login, String password) throws IOException {
		return open("loginView").type("userName", login).type("password", password).click("f:login");
	}

	/** Registers a user from the administrator's menu, with its login as password; returns the login. */
	static String registerUser(String name, String surNames, String role) throws Exception {
		String login = unique("user");
		try (Browser admin = new Browser()) {
			// Fails with the page text if the save does not return to the administrator's menu.
			admin.login("admin", "admin").click("f:registerUser").fillUser(login, name, surNames, role).click("f:save");
			assertEquals(admin.text(), "Administrator menu", admin.title());
		}
		return login;
	}

	Browser fillUser(String login, String name, String surNames, String role) {
		// Every user gets the same NIF. The e-mail address is derived from the login, so it is
		// unique too.
		return type("login", login).type("password", login).type("passwordRetyped", login).type("email", login + "@flexo.test")
				.type("name", name).type("surNames", surNames).type("nif", "12345678Z").select("role", role);
	}

	/** Registers an operator and logs it in: the browser is on the operator's menu. */
	static Browser operator() throws Exception {
		String login = registerUser(unique("Op"), "Operator", "Operator");
		return new Browser().login(login, login);
	}

	/** From the operator's menu, creates a file with decks 1 and 3: the browser is on the first order's page. */
	Browser createFile(String name) throws IOException {
		// The thickness, 150, is the upper limit that
		// fileValuesOutsideTheirLimitsOrNotNumericAreRejected checks.
		click("createFile").type("name", name).type("thickness", "150").type("width", "400");
		check("deck1").type("pantone1", "101").type("aniloxref1", "AX-1").type("aniloxlin1", "120").type("aniloxvolum1", "4").type("visco1", "20");
		check("deck3").type("pantone3", "303").type("aniloxref3", "AX-3").type("aniloxlin3", "200").type("aniloxvolum3", "10").type("visco3", "28");
		return click("f:save");
	}

	/** On the new order's page, enters the meters and the minutes of each stop cause and saves the order. */
	Browser fillOrder(String quality, String noQuality, String... minutes) throws IOException {
		type("reelsnumber", "3").type("metersquality", quality).type("metersnoquality", noQuality);
		for (int i = 0; i < minutes.length; i++) {
			// Row i of the causes table. Pass no more values than the table has rows.
			type("causes:" + i + ":stopcause", minutes[i]);
		}
		return click("f:save");
	}

	@Override
	public void close() {
		web.close();
	}
}
