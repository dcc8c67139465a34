/*
 * Loads one production order for display and keeps it in the session as ready-to-show strings and
 * lists. getInit resets the counters and the three stop-cause lists, fills the localized
 * stop-cause descriptions, then loads the order. setIdFile switches to another order, clearing
 * only the minutes before reloading. showDataOrder fetches the order and its operator through
 * JNDI-looked-up facades, copies values into string fields and appends the order's stop minutes.
 * Because getters cannot return an outcome, a failed load triggers navigation to "errorView"
 * through the NavigationHandler.
 */
package managedbean;

import ejb.MaintenanceFacadeRemote;
import ejb.OperationFacadeRemote;
import ejb.QueryStadisticsFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.DescStopCauseJPA;
import jpa.FileJPA;
import jpa.OrderJPA;
import jpa.StopCauseJPA;
import jpa.StopCauseTimeJPA;
import jpa.UserJPA;

@ManagedBean(name = "showOrder")
@SessionScoped
public class ShowOrder implements Serializable {

	/* CONSTANTS */
	@ManagedProperty("#{language}")
	private LanguageBean languageMbean;
	/**
	 * Injected by JSF through setLoginMbean; the public setter is what lets the managed property
	 * be applied.
	 */
	@ManagedProperty("#{login}")
	private loginMBean loginMbean;
	private static final long serialVersionUID = 1L;

	/* FIELDS */
	@EJB
	private QueryStadisticsFacadeRemote queryStadisticsRemote;
	private MaintenanceFacadeRemote maintenanceRemote;
	private OperationFacadeRemote operationRemote;

	protected OrderJPA dataOrder;
	/**
	 * Defaults to 1, so a page that calls getInit before any setIdFile shows order 1.
	 */
	protected int idOrder = 1;

	private int id;
	private String code;
	private FileJPA file;
	private Date creationDate;
	private String stringReelsNumber;
	private String stringTotalMeters;
	private String stringMetersQuality;
	private String stringMetersNoQuality;
	/**
	 * stopCauses and stopCausesJPA are filled together in stopCausesList, so the same index holds
	 * the description and the entity of one cause.
	 */
	ArrayList<String> stopCauses = new ArrayList<String>();
	ArrayList <StopCauseJPA>stopCausesJPA = new ArrayList <StopCauseJPA>();
	/**
	 * Filled from the order's stop cause times in facade order; nothing here ties its indexes to
	 * stopCauses.
	 */
	ArrayList<String> stopCausesMinutes = new ArrayList<String>();
	private String userName;
	private String userSurnames;
	private String fileName;
	private int languageId;
	/**
	 * Set by setDataUser and read right after it in showDataOrder.
	 */
	private UserJPA operator;

	public ShowOrder() throws Exception {

	}

	/**
	 * Runs a full reload each time the page evaluates #{showOrder.init}. The lists must be cleared
	 * before stopCausesList and showDataOrder append to them, or every render would duplicate
	 * their entries.
	 */
	public String getInit() throws Exception {
		stringReelsNumber="0";
		stringTotalMeters="0";
		stringMetersQuality="0";
		stringMetersNoQuality="0";
		stopCauses.clear();
		stopCausesJPA.clear();
		stopCausesMinutes.clear();
		stopCausesList();
		if (showDataOrder().equals("errorView")) errorView();
		return "initialitzed";
	}

	public int getIdOrder() {
		return idOrder;
	}

	/**
	 * Only the minutes are cleared, since the descriptions depend on the language and not on the
	 * order; getInit must have filled them first.
	 */
	public void setIdFile(int idOrder) throws Exception {
		this.idOrder = idOrder;
		stopCausesMinutes.clear();
		if (showDataOrder().equals("errorView")) errorView();
	}

	// the order can't be shown: go to the error view
	private void errorView() {
		// A null action with outcome "errorView" makes JSF navigate as if an action had returned
		// that outcome.
		FacesContext context = FacesContext.getCurrentInstance();
		context.getApplication().getNavigationHandler().handleNavigation(context, null, "errorView");
	}

	public OrderJPA getDataOrder() {
		return dataOrder;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public LanguageBean getLanguageMbean() {
		return languageMbean;
	}

	public void setLanguageMbean(LanguageBean languageMbean) {
		this.languageMbean = languageMbean;
	}

	public loginMBean getLoginMbean() {
		return loginMbean;
	}

	public void setLoginMbean(loginMBean loginMbean) {
		this.loginMbean = loginMbean;
	}

	public void setDataOrder(OrderJPA dataOrder) {
		this.dataOrder = dataOrder;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSurnames() {
		return userSurnames;
	}

	public void setUserSurnames(String userSurnames) {
		this.userSurnames = userSurnames;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public FileJPA getFile() {
		return file;
	}

	public void setFile(FileJPA file) {
		this.file = file;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getStringReelsNumber() {
		return stringReelsNumber;
	}

	public void setStringReelsNumber(String stringReelsNumber) {
		this.stringReelsNumber = stringReelsNumber;
	}

	public String getStringTotalMeters() {
		return stringTotalMeters;
	}

	public void setStringTotalMeters(String stringTotalMeters) {
		this.stringTotalMeters = stringTotalMeters;
	}

	public String getStringMetersQuality() {
		return stringMetersQuality;
	}

	public void setStringMetersQuality(String stringMetersQuality) {
		this.stringMetersQuality = stringMetersQuality;
	}

	public String getStringMetersNoQuality() {
		return stringMetersNoQuality;
	}

	public void setStringMetersNoQuality(String stringMetersNoQuality) {
		this.stringMetersNoQuality = stringMetersNoQuality;
	}

	public ArrayList<String> getStopCauses() {
		return stopCauses;
	}

	public void setStopCauses(ArrayList<String> stopCauses) {
		this.stopCauses = stopCauses;
	}

	public ArrayList<StopCauseJPA> getStopCausesJPA() {
		return stopCausesJPA;
	}

	public void setStopCausesJPA(ArrayList<StopCauseJPA> stopCausesJPA) {
		this.stopCausesJPA = stopCausesJPA;
	}

	public ArrayList<String> getStopCausesMinutes() {
		return stopCausesMinutes;
	}

	public void setStopCausesMinutes(ArrayList<String> stopCausesMinutes) {
		this.stopCausesMinutes = stopCausesMinutes;
	}

	public void setIdOrder(int idOrder) {
		this.idOrder = idOrder;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns "" on success so the current view stays, and "errorView" on any exception.
	 */
	public String showDataOrder() throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props); // Context

		try {
			// we obtain the remote interface of queryStadisticsFacade using JNDI
			queryStadisticsRemote = (QueryStadisticsFacadeRemote) ctx
					.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
			// Obtain the order by invoking the method via remote
			// interface
			dataOrder = queryStadisticsRemote.showOrder(idOrder);
			// Must run before the next lines because it sets operator. An order without a file or
			// operator throws a NullPointerException here, which the catch turns into "errorView".
			setDataUser(dataOrder.getFile().getOperator().getId());
			// Show the different values of the data order
			userName=operator.getName();
			userSurnames=operator.getSurNames();
			fileName=dataOrder.getFile().getName();
			code=dataOrder.getCode();
			// Fields assigned before an exception keep their new values; nothing is rolled back on
			// failure. Example: 12 reels become "12".
			stringReelsNumber=Integer.toString(dataOrder.getReelsNumber());
			stringTotalMeters=Integer.toString(dataOrder.getTotalMeters());
			stringMetersQuality=Integer.toString(dataOrder.getMetersQuality());
			stringMetersNoQuality=Integer.toString(dataOrder.getMetersNoQuality());
			// Appends without clearing; callers clear stopCausesMinutes first.
			this.stopCauseTimeList();

			return ""; // Send to the address
		}

		catch (Exception exc) { // If there is an error except:
			return "errorView"; // Send to an error page
		}
		finally {
			// Closing the context does not stop the remote reference from being used; the other
			// lookups close it before their calls too.
			ctx.close();
		}
	}
	
	private void stopCauseTimeList() throws Exception {

		
		Properties props = System.getProperties();
		Context ctx = new InitialContext(props); // Context

		
			// we obtain the remote interface of queryStadisticsFacade using JNDI
			queryStadisticsRemote = (QueryStadisticsFacadeRemote) ctx
					.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
			// Closed right after the lookup; any exception from here on propagates to
			// showDataOrder, which turns it into "errorView".
			ctx.close();
			// Obtain the list of stop cause times of the order by invoking the method via remote
			// interface
			Collection<StopCauseTimeJPA> stopCauseTimes = queryStadisticsRemote
					.listStopCauseTimesbyOrder(idOrder);

			Iterator<StopCauseTimeJPA> iterator = stopCauseTimes.iterator(); // Structure
																				// to
																				// iterate
																				// entries
			StopCauseTimeJPA stopCausetime; // Each entry in the collection is a time
			while (iterator.hasNext()) {
				stopCausetime = iterator.next();
				// Minutes are kept as decimal strings, so 15 becomes "15".
				stopCausesMinutes.add(Integer.toString(stopCausetime.getMinutes()));
			}
			
	}
	
	public void stopCausesList() throws Exception {
		// Get the language id in database
		languageId = languageMbean.getLanguageId();

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props); // Context

		// we obtain the remote interface of operationFacade using JNDI
		operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
		ctx.close();
		// Obtain the list of stop cause descriptions by invoking the method via remote
		// interface
		Collection<DescStopCauseJPA> descStopCauseCollection = operationRemote
				.listDescStopCausesbyLanguage(languageId);

		Iterator<DescStopCauseJPA> iterator = descStopCauseCollection.iterator(); // Structure
																					// to
																					// iterate
																					// entries
		DescStopCauseJPA descStopCause; // Each entry in the collection is a DescStopCause
		StopCauseJPA stopCause;

		while (iterator.hasNext()) {
			
			descStopCause = iterator.next();
			// One extra remote call per description to fetch its StopCauseJPA, so N descriptions
			// cost N + 1 facade calls.
			stopCause = operationRemote.getStopCause(descStopCause.getIdStopCause().getId());
			stopCausesJPA.add(stopCause);
			stopCauses.add(descStopCause.getDescription());
		}
	}
	
	/**
	 * Only sets operator; a null user from showUser surfaces later as an exception inside
	 * showDataOrder.
	 */
	public void setDataUser(int userId) throws Exception
	{
		Properties props = System.getProperties(); 
		Context ctx = new InitialContext(props); // Context
		
		// we obtain the remote interface of maintenanceFacade using JNDI
		maintenanceRemote = (MaintenanceFacadeRemote)ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
		ctx.close();
		// Obtain the user invoking the method via remote interface
		operator = maintenanceRemote.showUser(userId);
		
	}
	
}
