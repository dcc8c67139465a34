/*
 * Backs a session-scoped JSF form that builds a production order for a file and registers it,
 * together with its stop-cause minutes, through a remote operation facade found by JNDI.
 * fileIdToFirstOrder copies the file id from the file bean, checks whether code plus "-1" is taken
 * and, if not, appends "-1". getCheckFileWithOrder instead derives the next code from the file's
 * existing orders. getInit resets the inputs and loads the stop causes for the current language.
 * addNewOrder then parses the inputs, attaches the file, registers the order and hands off to
 * addStopsCausesTimesToOrder, which registers one minutes entry per stop cause.
 */
package managedbean;

import ejb.OperationFacadeRemote;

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
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.DescStopCauseJPA;
import jpa.FileJPA;
import jpa.OrderJPA;
import jpa.StopCauseJPA;
import jpa.StopCauseTimeJPA;

@ManagedBean(name = "createNewOrder")
@SessionScoped
public class CreateNewOrderMBean implements Serializable {
	@ManagedProperty(value = "#{language}")
	private LanguageBean languageMbean;
	@ManagedProperty(value = "#{login}")
	private loginMBean loginMbean;
	@ManagedProperty(value = "#{createNewFile}")
	private CreateNewFileMBean createNewFileMbean;
	@ManagedProperty(value = "#{warning}")
	private warning warningMbean;
	private static final long serialVersionUID = 1L;
	@EJB
	private OperationFacadeRemote operationRemote;
	private int id;
	private String code;
	private Date creationDate;
	private int reelsNumber;
	private String stringReelsNumber;
	private int totalMeters;
	private String stringTotalMeters;
	private int metersQuality;
	private String stringMetersQuality;
	private int metersNoQuality;
	private String stringMetersNoQuality;
	/**
	 * These three lists run in parallel: index i of stopCauses, stopCausesJPA and
	 * stopCausesMinutes all describe the same stop cause, so they must grow and shrink together.
	 */
	ArrayList<String> stopCauses = new ArrayList<String>();
	ArrayList<StopCauseJPA> stopCausesJPA = new ArrayList<StopCauseJPA>();
	ArrayList<String> stopCausesMinutes = new ArrayList<String>();
	private Collection<OrderJPA> orderList;
	private int languageId;
	private OrderJPA dataOrder;
	private FileJPA dataFile;
	/**
	 * Zero means no file is selected, and getCheckFileWithOrder then leaves code untouched.
	 */
	protected int fileId = 0;

	public CreateNewOrderMBean() throws Exception {

	}

	/**
	 * Called as a view getter only for its side effect on code, and it returns "" whenever it
	 * returns normally. A non-numeric part after "-" throws NumberFormatException, which is
	 * rethrown.
	 */
	public String getCheckFileWithOrder() throws Exception {

		try {
			/**
			 * If the file already has orders, the next order code is built
			 * from the existing codes by incrementing the number after "-".
			 * 
			 */

			if (fileId != 0) {
				orderListbyFile(fileId);
				if (orderList.size() > 0) {
					Iterator<OrderJPA> iter = orderList.iterator();
					while (iter.hasNext()) {
						// Each pass overwrites code, so the result comes from whichever order the
						// iterator yields last, not from the largest number.
						OrderJPA order = iter.next();
						String lastOrderid = order.getCode();
						// Example: "AB-2" gives index 2, number part "2", prefix "AB-", so code
						// becomes "AB-3". With no "-", index is -1, the prefix is empty and "17"
						// becomes "18".
						int index = lastOrderid.indexOf("-");
						String numberPart = lastOrderid.substring(index + 1);
						int subCodeOld = Integer.parseInt(numberPart);
						subCodeOld++;
						String prefixPart = lastOrderid.substring(0, index + 1);
						code = prefixPart + subCodeOld;
					}
				}
			}

			return "";

		} catch (Exception e) {

			throw e;
		}
	}

	/**
	 * The bean is session scoped, so the lists are cleared before reloading; otherwise each visit
	 * would append a second copy of every cause.
	 */
	public String getInit() throws Exception {
		stringReelsNumber = "0";
		stringTotalMeters = "0";
		stringMetersQuality = "0";
		stringMetersNoQuality = "0";

		stopCauses.clear();
		stopCausesJPA.clear();
		stopCausesMinutes.clear();

		stopCausesList();

		// Seeds one "0" per loaded cause so that addStopsCausesTimesToOrder finds a minutes entry
		// at every index.
		for (int i = 0; i < stopCauses.size(); i++) {
			stopCausesMinutes.add("0");
		}

		return "initialitzed";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public LanguageBean getLanguageMbean() {
		return languageMbean;
	}

	public void setLanguageMbean(LanguageBean languageMbean) {
		this.languageMbean = languageMbean;
	}

	public warning getWarningMbean() {
		return warningMbean;
	}

	public void setWarningMbean(warning warningMbean) {
		this.warningMbean = warningMbean;
	}

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int id) {
		this.languageId = id;
	}

	public Collection<OrderJPA> getOrderList() {
		return orderList;
	}

	public void setOrderList(Collection<OrderJPA> orderList) {
		this.orderList = orderList;
	}

	public loginMBean getLoginMbean() {
		return loginMbean;
	}

	public void setLoginMbean(loginMBean loginMbean) {
		this.loginMbean = loginMbean;
	}

	public CreateNewFileMBean getCreateNewFileMbean() {
		return createNewFileMbean;
	}

	public void setCreateNewFileMbean(CreateNewFileMBean createNewFileMbean) {
		this.createNewFileMbean = createNewFileMbean;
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

	public int getReelsNumber() {
		return reelsNumber;
	}

	public void setReelsNumber(int reelsNumber) {
		this.reelsNumber = reelsNumber;
	}

	public int getTotalMeters() {
		return totalMeters;
	}

	public void setTotalMeters(int totalMeters) {
		this.totalMeters = totalMeters;
	}

	public int getMetersQuality() {
		return metersQuality;
	}

	public void setMetersQuality(int metersQuality) {
		this.metersQuality = metersQuality;
	}

	public int getMetersNoQuality() {
		return metersNoQuality;
	}

	public void setMetersNoQuality(int metersNoQuality) {
		this.metersNoQuality = metersNoQuality;
	}

	public ArrayList<String> getStopCauses() {
		return stopCauses;
	}

	public void setStopCauses(ArrayList<String> stopCauses) {
		this.stopCauses = stopCauses;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public ArrayList<String> getStopCausesMinutes() {
		return stopCausesMinutes;
	}

	public void setStopCausesMinutes(ArrayList<String> stopCausesMinutes) {
		this.stopCausesMinutes = stopCausesMinutes;
	}

	/**
	 * Needs languageMbean to be injected before it runs. It only appends to the lists, so the
	 * caller must clear them first. Each description costs one extra remote call to fetch its stop
	 * cause.
	 */
	public void stopCausesList() throws Exception {

		languageId = this.getLanguageMbean().getLanguageId();
		/**
		 * Recovers stop causes and descriptions for actual language
		 * 
		 */
		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		// The context is closed straight after the lookup; the returned proxy is still used for
		// the later calls.
		operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
		ctx.close();
		Collection<DescStopCauseJPA> descStopCauseCollection = operationRemote.listDescStopCausesbyLanguage(languageId);

		Iterator<DescStopCauseJPA> descIter = descStopCauseCollection.iterator();

		while (descIter.hasNext()) {
			DescStopCauseJPA descStopCause = descIter.next();

			StopCauseJPA stopCause = operationRemote.getStopCause(descStopCause.getIdStopCause().getId());

			stopCausesJPA.add(stopCause);
			stopCauses.add(descStopCause.getDescription());
		}

	}

	/**
	 * Any failure, including a non-numeric input string, is caught and turned into "errorView".
	 */
	public String addNewOrder() throws Exception {
		String viewToReturn = "";

		try {
			/**
			 * fileId is read in fileIdToFirstOrder method
			 * 
			 */
			java.util.Date currentDate = new java.util.Date();
			creationDate = new java.sql.Date(currentDate.getTime());
			reelsNumber = Integer.parseInt(stringReelsNumber);
			metersQuality = Integer.parseInt(stringMetersQuality);
			metersNoQuality = Integer.parseInt(stringMetersNoQuality);
			// The total is always recomputed from the two parts, so stringTotalMeters is never
			// read here; for example 1200 quality plus 300 non-quality gives 1500.
			totalMeters = metersQuality + metersNoQuality;

			dataOrder = new OrderJPA(id, fileId, code, creationDate, reelsNumber, totalMeters, metersQuality,
					metersNoQuality);

			// getFileJPA reports failure through its return value, not by throwing, so that value
			// is checked before dataFile is attached.
			if (getFileJPA(fileId).equals("errorView")) return "errorView";

			dataOrder.setFile(dataFile);

			Properties props = System.getProperties();
			Context ctx = new InitialContext(props);
			operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
			ctx.close();

			// The order returned by the facade replaces the local one, and its id is what the
			// stop-cause times are linked to.
			dataOrder = operationRemote.registerOrder(dataOrder);

			viewToReturn = addStopsCausesTimesToOrder();

			return viewToReturn;
		} catch (Exception e) {

			return "errorView";
		}

	}

	/**
	 * Must run after addNewOrder has set dataOrder. The counter i pairs each cause with the
	 * minutes at the same index. A missing or non-numeric minutes entry ends the loop with
	 * "errorView", and any entries registered before that point remain registered.
	 */
	public String addStopsCausesTimesToOrder() throws Exception {
		int i = 0;
		try {
			Iterator<StopCauseJPA> iter = stopCausesJPA.iterator();

			while (iter.hasNext()) {
				StopCauseJPA stopCause = iter.next();
				/**
				 * Create a new StopCauseTime object
				 * 
				 */
				StopCauseTimeJPA dataStopCauseTime = new StopCauseTimeJPA(dataOrder.getId(), stopCause.getId(),
						Integer.parseInt(stopCausesMinutes.get(i)));
				dataStopCauseTime.setOrderId(dataOrder);
				dataStopCauseTime.setStopCause(stopCause);
				/**
				 * Register this new StopCauseTime object.
				 * 
				 */
				Properties props = System.getProperties();
				Context ctx = new InitialContext(props);
				operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
				ctx.close();

				dataStopCauseTime = operationRemote.registerStopCauseTime(dataStopCauseTime);

				i++;
			}

			return "operatorOptionsView";
		} catch (Exception e) {

			return "errorView";
		}

	}

	/**
	 * The lookup reads the field this.fileId, not the parameter; addNewOrder passes the same
	 * value. On success it fills dataFile and returns "".
	 */
	public String getFileJPA(int fileId) throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		try {

			operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
			dataFile = operationRemote.showFile(this.fileId);

			return "";

		} catch (Exception e) {

			return "errorView";
		} finally {
			// Closed in finally, so the context is released whether or not the lookup and fetch
			// succeed.
			ctx.close();
		}
	}

	public String fileIdToFirstOrder() throws Exception {
		String returnString = "";

		// Must run before the order form, because addNewOrder and getCheckFileWithOrder both read
		// fileId.
		fileId = createNewFileMbean.getFileId();

		/**
		 * Check if the order code exists or not
		 * 
		 */
		returnString = checkOrderCodeExist();

		// An empty result means the code is free and no error occurred. Only then is "-1"
		// appended, so "AB" becomes "AB-1" and the form view is chosen. Otherwise the warning or
		// error view passes through with code unchanged.
		if (returnString.equals("")) {
			returnString = "createNewOrderView";
			/**
			 * The first order of the file gets "-1" appended to the order code
			 * 
			 */
			code = code + "-1";
		}

		return returnString;
	}

	public String checkOrderCodeExist() throws Exception {
		String viewToReturn = "";

		// This local variable shadows the field, so "AB-1" is checked without changing this.code
		// until fileIdToFirstOrder appends the suffix.
		String code = this.code + "-1";

		try {
			Properties props = System.getProperties();
			Context ctx = new InitialContext(props);
			operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
			ctx.close();
			/**
			 * Recover if exists an order created with this code
			 * 
			 */

			Boolean exist = operationRemote.orderCodeExist(code);
			// If the code is taken, the warning bean is configured to return to the new-order
			// message view.
			if (exist) {
				// If the order exists, goes to view that warns the user.
				viewToReturn = "warning";
				warningMbean.setIndex(4);
				warningMbean.setReturnScreen("messageNewOrderView");
			}
			return viewToReturn;
		}

		catch (Exception e) {

			return "errorView";
		}
	}

	/**
	 * Replaces orderList on every call; the query uses the field fileId, which the only caller
	 * passes as fileid.
	 */
	private void orderListbyFile(int fileid) throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
		ctx.close();
		orderList = operationRemote.listOrdersbyFile(fileId);
	}
}
