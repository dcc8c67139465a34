package managedbean;

import ejb.MaintenanceFacadeRemote;
import ejb.OperationFacadeRemote;
import ejb.QueryStadisticsFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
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
    
    private static final long serialVersionUID = 1L;
	
    @ManagedProperty(value = "#{language}")
    private LanguageBean languageMbean;
    @ManagedProperty(value = "#{login}")
    private loginMBean loginMbean;
    
    /**
     * EJB definition
     */
    @EJB
    private QueryStadisticsFacadeRemote queryStadisticsRemote;
    /**
     * These two are not injected. They are assigned by a JNDI lookup just before each use.
     */
    private MaintenanceFacadeRemote maintenanceRemote;
    private OperationFacadeRemote operationRemote;
    
    protected OrderJPA dataOrder;
    /**
     * The id of the order to be processed
     */
    protected int idOrder = 1;
    /**
     * The id of the file in the database
     */
    private int id;
    /**
     * unic code that identifies the order
     */
    private String code;	
    /**
     * data file that has been worked on
     */
    private FileJPA file;
    /**
     * the date we the order was created
     */
    private Date creationDate;
    /**
     * number of reels needed to make an order
     */
    private String stringReelsNumber;
    /**
     * total number of meters printed in an order
     */
    private String stringTotalMeters;
    /**
     * number of meters worked in an order with quality
     */
    private String stringMetersQuality;
    /**
     * number of meters worked in an order without quality
     */
    private String stringMetersNoQuality;

    /**
     * stopCauses and stopCausesJPA are filled together, so the same index names the same cause.
     * stopCausesMinutes comes from a separate query in the order that query returns.
     */
    ArrayList<String> stopCauses = new ArrayList<String>();
    ArrayList<StopCauseJPA> stopCausesJPA = new ArrayList<StopCauseJPA>();
    ArrayList<String> stopCausesMinutes = new ArrayList<String>();

    private String userName;
    private String userSurnames;
    private String fileName;
    private int languageId;
    private UserJPA operator;

    /**
     * Constructor of the class
     * @throws Exception
     */
    public ShowOrder() throws Exception {                
    }
    /**
     * Resets the displayed values and loads the stop causes and the data of the current order
     * @throws Exception, if an error occurs, you may get the exception
     * @return String, which is linked to the view where it have to go
     */
    public String getInit() throws Exception {
        // Figures are reset to "0" so that, if the load fails before they are set, zeros show
        // instead of the previous order's numbers. The user and file fields are not reset.
        this.stringReelsNumber = "0";
        this.stringTotalMeters = "0";
        this.stringMetersQuality = "0";
        this.stringMetersNoQuality = "0";
        // All three lists are cleared because the loaders append to them.
        stopCauses.clear();
        stopCausesJPA.clear();
        stopCausesMinutes.clear();

        stopCausesList();
        // A getter cannot return an outcome, so a failure is sent straight to the navigation
        // handler. The method still returns "initialitzed".
        if (showDataOrder().equals("errorView")) errorView();

        return("initialitzed");
    }
    /**
     * @return idOrder
     */
    public int getIdOrder() {
            return idOrder;
    }		
    /**
     * idOrder variable assignment method, also loads the data of the order
     * @param idOrder id of the order to show
     * @throws Exception, if an error occurs, you may get the exception
     */
    public void setIdFile(int idOrder) throws Exception {
            this.idOrder = idOrder;
            // Only the minutes are cleared. The stop cause descriptions are kept, since they
            // depend on the language, not on the order.
            stopCausesMinutes.clear();
            if (showDataOrder().equals("errorView")) errorView();
    }
    /**
     * Goes to the error view when the order can't be shown
     */
    private void errorView() {
        FacesContext context = FacesContext.getCurrentInstance();
        context.getApplication().getNavigationHandler().handleNavigation(context, null, "errorView");
    }
    /**
     * Method to get dataOrder
     * @return dataOrder
     */
    public OrderJPA getDataOrder() {
            return dataOrder;
    }
    /**
     * Method to get id
     * @return id
     */
    public int getId() {
        return id;
    }
    /**
     * id variable assignment method
     * @param id id of file
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * Method to get languageId
     * @return languageId
     */
    public int getLanguageId() {
        return languageId;
    }
    /**
     * languageId variable assignment method
     * @param languageId id of language
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
    /**
     * Method to get languageMbean
     * @return languageMbean
     */
    public LanguageBean getLanguageMbean() {
        return languageMbean;
    }
    /**
     * languageMbean variable assignment method
     * @param languageMbean mbean language
     */
    public void setLanguageMbean(LanguageBean languageMbean) {
        this.languageMbean = languageMbean;
    }
    /**
     * Method to get loginMbean
     * @return loginMbean
     */
    public loginMBean getLoginMbean() {
        return loginMbean;
    }
    /**
     * loginMbean variable assignment method
     * @param loginMbean mbean login
     */
    public void setLoginMbean(loginMBean loginMbean) {
        this.loginMbean = loginMbean;
    }
    /**
     * Method to set dataOrder
     * @param dataOrder data of an order
     */
    public void setDataOrder(OrderJPA dataOrder) {
        this.dataOrder = dataOrder;
    }
    /**
     * Method to get userName
     * @return userName
     */
    public String getUserName() {
        return userName;
    }
    /**
     * userName variable assignment method
     * @param userName of user
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Method to get userSurnames
     * @return userSurnames
     */
    public String getUserSurnames() {
        return userSurnames;
    }
    /**
     * userSurnames variable assignment method
     * @param userSurnames of user
     */
    public void setUserSurnames(String userSurnames) {
        this.userSurnames = userSurnames;
    }
    /**
     * Method to get code
     * @return code
     */
    public String getCode() {
        return code;
    }
    /**
     * code variable assignment method
     * @param code of a order
     */
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * Method to get file
     * @return file
     */
    public FileJPA getFile() {
        return file;
    }
    /**
     * file variable assignment method
     * @param file of an order
     */
    public void setFile(FileJPA file) {
        this.file = file;
    }
    /**
     * Method to get creationDate
     * @return creationDate
     */
    public Date getCreationDate() {
        return creationDate;
    }
    /**
     * creationDate variable assignment method
     * @param creationDate date order creation
     */
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    /**
     * Method to get stringReelsNumber
     * @return stringReelsNumber
     */
    public String getStringReelsNumber() {
        return stringReelsNumber;
    }
    /**
     * stringReelsNumber variable assignment method
     * @param stringReelsNumber reels number
     */
    public void setStringReelsNumber(String stringReelsNumber) {
        this.stringReelsNumber = stringReelsNumber;
    }
    /**
     * Method to get stringTotalMeters
     * @return stringTotalMeters
     */
    public String getStringTotalMeters() {
        return stringTotalMeters;
    }
    /**
     * stringTotalMeters variable assignment method
     * @param stringTotalMeters meters
     */
    public void setStringTotalMeters(String stringTotalMeters) {
        this.stringTotalMeters = stringTotalMeters;
    }
    /**
     * Method to get stringMetersQuality
     * @return stringMetersQuality
     */
    public String getStringMetersQuality() {
        return stringMetersQuality;
    }
    /**
     * stringMetersQuality variable assignment method
     * @param stringMetersQuality meters quality
     */
    public void setStringMetersQuality(String stringMetersQuality) {
        this.stringMetersQuality = stringMetersQuality;
    }
    /**
     * Method to get stringMetersNoQuality
     * @return stringMetersNoQuality
     */
    public String getStringMetersNoQuality() {
        return stringMetersNoQuality;
    }
    /**
     * stringMetersNoQuality variable assignment method
     * @param stringMetersNoQuality meters no quality
     */
    public void setStringMetersNoQuality(String stringMetersNoQuality) {
        this.stringMetersNoQuality = stringMetersNoQuality;
    }
    /**
     * Method to get stopCauses
     * @return stopCauses
     */
    public ArrayList<String> getStopCauses() {
        return stopCauses;
    }
    /**
     * stopCauses variable assignment method
     * @param stopCauses stop causes
     */
    public void setStopCauses(ArrayList<String> stopCauses) {
        this.stopCauses = stopCauses;
    }
    /**
     * Method to get stopCausesJPA
     * @return stopCausesJPA
     */
    public ArrayList<StopCauseJPA> getStopCausesJPA() {
        return stopCausesJPA;
    }
    /**
     * stopCausesJPA variable assignment method
     * @param stopCausesJPA stop causes JPA
     */
    public void setStopCausesJPA(ArrayList<StopCauseJPA> stopCausesJPA) {
        this.stopCausesJPA = stopCausesJPA;
    }
    /**
     * Method to get stopCausesMinutes
     * @return stopCausesMinutes
     */
    public ArrayList<String> getStopCausesMinutes() {
        return stopCausesMinutes;
    }
    /**
     * stopCausesMinutes variable assignment method
     * @param stopCausesMinutes minutes of stop causes
     */
    public void setStopCausesMinutes(ArrayList<String> stopCausesMinutes) {
        this.stopCausesMinutes = stopCausesMinutes;
    }

    /**
     * This only stores the id. Unlike setIdFile, it does not reload the order.
     */
    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }
    /**
     * Method to get fileName
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }
    /**
     * fileName variable assignment method
     * @param fileName data file that has been worked on
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    /**
     * Method to load the data of the order, its operator and its stop cause times
     * @return "" to get the default params page and go to order to show
     * @throws Exception, if an error occurs, you may get the exception
     */
    public String showDataOrder() throws Exception {

        final Properties properties = System.getProperties();
        final Context context = new InitialContext(properties);

        try {
        
            queryStadisticsRemote = (QueryStadisticsFacadeRemote) context.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
            this.dataOrder = this.queryStadisticsRemote.showOrder(idOrder);

            // Goes through the order's file to its operator. A missing file or operator throws,
            // and that ends as "errorView".
            setDataUser(dataOrder.getFile().getOperator().getId());
            this.userName = operator.getName();
            this.userSurnames = operator.getSurNames();
            this.fileName = dataOrder.getFile().getName();
            this.code = dataOrder.getCode();
            stringReelsNumber = Integer.toString(dataOrder.getReelsNumber());
            stringTotalMeters = Integer.toString(dataOrder.getTotalMeters());
            stringMetersQuality = Integer.toString(dataOrder.getMetersQuality());
            stringMetersNoQuality = Integer.toString(dataOrder.getMetersNoQuality());
            // Minutes are appended, so callers clear stopCausesMinutes first, as getInit and
            // setIdFile do. If an earlier step fails, no minutes are added.
            stopCauseTimeList();

            return ("");

        } catch (Exception e) {
            // Any exception gives "errorView". Fields assigned before the failure keep their new
            // values.
            return ("errorView");
        } finally {
            context.close();
        }
    }
    /**
     * Method to get a list of stop cause times by order
     * @throws Exception, if an error occurs, you may get the exception
     */
    private void stopCauseTimeList() throws Exception{
            
        final Properties properties = System.getProperties();
        final Context context = new InitialContext(properties);
        queryStadisticsRemote = (QueryStadisticsFacadeRemote) context.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
        // Closing the context does not affect the proxy already looked up.
        context.close();
        
        Collection<StopCauseTimeJPA> stopCausesTime = queryStadisticsRemote.listStopCauseTimesbyOrder(idOrder);
        for (StopCauseTimeJPA sct : stopCausesTime) {
            stopCausesMinutes.add(Integer.toString(sct.getMinutes()));
        }
    }
    /**
     * Method to list stop causes
     *
     * @throws Exception, if an error occurs, you may get the exception
     */
    public void stopCausesList() throws Exception{
            
        // The injected language bean must be set. Its id chooses which translated descriptions are
        // listed.
        languageId = languageMbean.getLanguageId();
            
        final Properties properties = System.getProperties();        
        final Context context = new InitialContext(properties);
        this.operationRemote = (OperationFacadeRemote) context.lookup("FlexographicManagement/OperationFacadeBean/remote");
        context.close();
        
        Collection<DescStopCauseJPA> descStopCauses = operationRemote.listDescStopCausesbyLanguage(languageId);
        for (DescStopCauseJPA dsc : descStopCauses) {
                
            // One remote call for each description fetches its stop cause, which keeps
            // stopCausesJPA aligned with stopCauses.
            StopCauseJPA sc = operationRemote.getStopCause(dsc.getIdStopCause().getId());
            stopCausesJPA.add(sc);
            stopCauses.add(dsc.getDescription());
        }
    }
    /**
     * Method to get data of one user
     *
     * @param idUser of the user to set data
     * @throws Exception, if an error occurs, you may get the exception
     */
    public void setDataUser(int idUser) throws Exception {

        final Properties properties = System.getProperties();
        final Context context = new InitialContext(properties);
        this.maintenanceRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
        context.close();
        
        // showDataOrder reads the operator's name and surnames from this field right after the
        // call.
        this.operator = this.maintenanceRemote.showUser(idUser);

    }
}
