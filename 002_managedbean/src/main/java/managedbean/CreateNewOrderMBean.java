/*
 * Session-scoped JSF bean that collects the figures for a new production order of a file, stores
 * the order through the remote operation facade, then records one stop-cause time per stop cause.
 * fileIdToFirstOrder or getCheckFileWithOrder sets the order code first. getInit then resets the
 * form and loads the stop causes in the session language. addNewOrder parses the text fields,
 * attaches the file, registers the order and hands over to addStopsCausesTimesToOrder. Each facade
 * call first looks the remote bean up through a JNDI InitialContext built from the system
 * properties, and methods report failure as the "errorView" outcome.
 */
package managedbean;

import ejb.OperationFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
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
	/**
	 * Supplies the language id used to fetch stop-cause descriptions in stopCausesList.
	 */
	@ManagedProperty(value = "#{language}")
	private LanguageBean languageMbean;
	
	@ManagedProperty(value = "#{login}")
	private loginMBean loginMbean;
	
	/**
	 * Supplies the file id that fileIdToFirstOrder copies into fileId.
	 */
	@ManagedProperty(value = "#{createNewFile}")
	private CreateNewFileMBean createNewFileMbean;
	
	/**
	 * Filled in by checkOrderCodeExist when the first order code is already taken.
	 */
	@ManagedProperty("#{warning}")
	private warning warningMbean;
	
	
	private static final long serialVersionUID = 1L;
    
    /**
     * This injected reference is replaced by a fresh JNDI lookup before each facade call in this
     * class.
     */
    @EJB
	private OperationFacadeRemote operationRemote;
	
	private int id;
	private String code;
	private Date creationDate;
	private int reelsNumber;
	/**
	 * Text as typed in the form; addNewOrder turns it into reelsNumber with Integer.parseInt, so
	 * non-numeric input ends in errorView.
	 */
	private String stringReelsNumber;
	private int totalMeters;
	/**
	 * Reset to "0" by getInit but never parsed; addNewOrder computes totalMeters from the two
	 * meter counts instead.
	 */
	private String stringTotalMeters;
	private int metersQuality;
	private String stringMetersQuality;
    private int metersNoQuality;
    private String stringMetersNoQuality;
    /**
     * Three parallel lists indexed alike: the description, the entity and the minutes text of each
     * stop cause. addStopsCausesTimesToOrder pairs entity i with minutes i.
     */
    ArrayList<String> stopCauses=new ArrayList<String>();
    ArrayList<StopCauseJPA> stopCausesJPA=new ArrayList<StopCauseJPA>();
    ArrayList<String> stopCausesMinutes=new ArrayList<String>();

	private Collection<OrderJPA> orderList;
    
    private int languageId;
    
    private OrderJPA dataOrder;
    
    private FileJPA dataFile;
    
    /**
     * 0 means no file has been chosen yet, and getCheckFileWithOrder then leaves the code
     * unchanged.
     */
    protected int fileId=0;
	
    public CreateNewOrderMBean() throws Exception{}
    
    /**
     * Derives the next order code from the file's existing orders: the part after the first "-" is
     * read as a number and incremented, e.g. "P12-3" gives prefix "P12-" plus 4, "P12-4". The code
     * is overwritten for each order, so the order iterated last decides. Always returns an empty
     * string.
     */
    public String getCheckFileWithOrder() throws Exception {
    	String url="";
    	try{
    		if(fileId!=0){
    			this.orderListbyFile(fileId);
    			if(orderList.size()>0){//File con pedidos: Crear codigo
    				for(OrderJPA order:orderList){
    					String code=order.getCode();
        				// A code without "-" gives i = -1, so the whole code is parsed as the
        				// number and the prefix is empty.
        				int i=code.indexOf("-");
        				int id = Integer.parseInt(code.substring(i+1))+1;
        				String newcode=code.substring(0,i+1);
        				this.code=newcode+id;
        			}
    			}
    		}
    		
    	}catch(Exception e){
    		throw e;
    	}
    	return url;  
    }
    
    /**
     * Empties the three stop-cause lists before reloading them, so repeated calls do not append
     * duplicates. It then adds one "0" minutes entry per cause to keep the lists the same length.
     */
    public String getInit() throws Exception{
		stringReelsNumber="0";stringTotalMeters="0";stringMetersQuality="0";stringMetersNoQuality="0";
		stopCauses.clear();stopCausesJPA.clear();stopCausesMinutes.clear();
		this.stopCausesList();
		for(int i=0;i<stopCauses.size();i++){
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
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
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
	 * For each description in the session language, fetches the stop-cause entity by its id and
	 * appends both to the lists in the same order. The lists are not cleared here; getInit does
	 * that first.
	 */
	public void stopCausesList() throws Exception{
		this.languageId=this.getLanguageMbean().getLanguageId();
		final Properties prop = System.getProperties();
		final Context cont = new InitialContext(prop);
		this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
		cont.close();
		Collection<DescStopCauseJPA> descStopCauses = operationRemote .listDescStopCausesbyLanguage(this.languageId);
		for(DescStopCauseJPA descStopCause:descStopCauses){
			StopCauseJPA stopCause= operationRemote .getStopCause(descStopCause.getIdStopCause().getId());
			stopCausesJPA.add(stopCause);
			stopCauses.add(descStopCause.getDescription());
		}
		
	}
    /**
     * Stamps today's date, parses the form counts and sets totalMeters to quality plus non-quality
     * meters, e.g. 120 and 30 give 150. The file must load before the order is registered. The
     * order returned by the facade replaces dataOrder so its id can be used for the stop times.
     * Any exception, including a parse failure, yields errorView.
     */
    public String addNewOrder() throws Exception{
    	String url="";
    	try{
    		java.util.Date currentDate= new java.util.Date();
    		this.creationDate= new java.sql.Date(currentDate.getTime());
    		this.reelsNumber=Integer.parseInt(stringReelsNumber);
    		this.metersQuality=Integer.parseInt(stringMetersQuality);
    		this.metersNoQuality=Integer.parseInt(stringMetersNoQuality);
    		this.totalMeters=this.metersQuality+this.metersNoQuality;
    		dataOrder=new OrderJPA(this.id,this.fileId,this.code,this.creationDate,this.reelsNumber,this.totalMeters,this.metersQuality,this.metersNoQuality);
    		// getFileJPA signals failure only through its return value, not by throwing.
    		if (getFileJPA(fileId).equals("errorView")) return "errorView";
    		dataOrder.setFile(dataFile);
    		final Properties prop = System.getProperties();
    		final Context cont = new InitialContext(prop);
    		this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
    		cont.close();
    		dataOrder=operationRemote.registerOrder(dataOrder);
    		url= this.addStopsCausesTimesToOrder();
    	}catch(Exception e){
    		url="errorView";
    	}
    	return url;  
    }
    /**
     * Registers one StopCauseTimeJPA per stop cause, taking the minutes text at the same index,
     * e.g. causes [A, B] with minutes ["5", "0"] give records of 5 and 0 minutes. A failure on any
     * entry returns errorView, and entries registered before it are not undone here. Success leads
     * to operatorOptionsView.
     */
    public String addStopsCausesTimesToOrder() throws Exception{
    	String url="";
    	int i=0;
    	try{
    		StopCauseTimeJPA stopsCausesTimes;
    		for(StopCauseJPA sc:stopCausesJPA){
    			stopsCausesTimes= new StopCauseTimeJPA(this.dataOrder.getId(),sc.getId(),Integer.parseInt(stopCausesMinutes.get(i)));
    			stopsCausesTimes.setOrderId(dataOrder);
    			stopsCausesTimes.setStopCause(sc);
    			final Properties prop = System.getProperties();
    			final Context cont = new InitialContext(prop);
    			this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
    			cont.close();
    			operationRemote.registerStopCauseTime(stopsCausesTimes);
    			i++;
    		}
    		url="operatorOptionsView";
    	}catch(Exception e){
    		url="errorView";
    	}
    	return url;  
    }
    /**
     * Loads the file for the fileId field into dataFile. It returns errorView on failure and an
     * empty string otherwise, and the context is closed in both cases.
     */
    public String getFileJPA(int index) throws Exception{
		String url="";
		final Properties prop = System.getProperties();
        final Context cont = new InitialContext(prop);
        try {
            this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
			this.dataFile = this.operationRemote.showFile(fileId);
		} catch (Exception e) {
			url="errorView";
		} finally {
			cont.close();
		}
		return url;
    }
    /**
     * Starts the first order of a newly created file by taking the file id from the createNewFile
     * bean. Only when the code check returns an empty outcome does it append "-1" to the code,
     * e.g. "F7" becomes "F7-1", and go to createNewOrderView. A warning or error outcome is passed
     * back unchanged.
     */
    public String fileIdToFirstOrder() throws Exception{
    	String url="";
    	this.fileId=this.createNewFileMbean.getFileId();
    	url=checkOrderCodeExist();
    	if(url.equals("")){
    		url="createNewOrderView";
    		this.code=this.code+"-1";
    	}
    	return url;
    }
    /**
     * Asks the facade whether code plus "-1" is already used, without changing code itself. If it
     * is, this sets the warning bean to index 4 with return screen messageNewOrderView and returns
     * "warning". Lookup or facade errors give errorView.
     */
    public String checkOrderCodeExist() throws Exception{
		warning war;
		String url="";
		String orderCode=this.code+"-1";
		try{
			final Properties prop = System.getProperties();
    		final Context cont = new InitialContext(prop);
    		this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
    		cont.close();
    		
    		Boolean contains = this.operationRemote.orderCodeExist(orderCode);
    		if(contains==true){
    			url="warning";
    			war=this.getWarningMbean();
    			war.setIndex(4);
    			war.setReturnScreen("messageNewOrderView");
    		}
    	}catch(Exception e){
    		url="errorView";
    	}
    	return url;
	}
	/**
	 * Loads the orders of the file held in fileId into orderList.
	 */
	private void orderListbyFile(int file) throws Exception{
		final Properties prop = System.getProperties();
		final Context cont = new InitialContext(prop);
		this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
		cont.close();
		
		this.orderList = this.operationRemote.listOrdersbyFile(this.fileId);
	}
}
