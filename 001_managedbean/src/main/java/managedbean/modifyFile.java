/*
 * Backs a session-scoped JSF form that loads one stored file record, lets the user edit its
 * settings as text, and sends the edited record back to the remote operation service. Setting
 * idFile triggers setDataFile, which fetches the record and copies its values into string fields
 * for the form. It also fills the material type choices, the operator's name, and the deck and
 * order lists. modifyDataFile later parses those strings back into ints and rebuilds a FileJPA
 * from them. It reattaches the cached decks, orders, operator and material type before saving.
 * Both paths return a navigation outcome, and any exception becomes "errorView".
 */
package managedbean;

import ejb.MaintenanceFacadeRemote;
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
import javax.faces.model.SelectItem;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.DeckJPA;
import jpa.DescMaterialTypeJPA;
import jpa.FileJPA;
import jpa.MaterialTypeJPA;
import jpa.OrderJPA;
import jpa.UserJPA;

@ManagedBean(name = "modifyFile")
@SessionScoped
public class modifyFile implements Serializable{

    /**
     * Injected session bean whose language id chooses which material type descriptions are loaded
     * into the select list.
     */
    @ManagedProperty(value = "#{language}")
    private LanguageBean languageMbean;
    
    /**
     * Injected login bean; modifyDataFile takes the current user id from it when building the
     * updated FileJPA.
     */
    @ManagedProperty(value = "#{login}")
    private loginMBean loginMbean;
    
    private static final long serialVersionUID = 1L;
    
	/**
	 * Injected by the container, but every method that calls the service first replaces it with a
	 * JNDI lookup of the same remote facade.
	 */
	@EJB
        private OperationFacadeRemote operationRemote;
        
        /**
         * Not injected; it is set only by the JNDI lookup in setDataUser, so it stays null until
         * setDataUser runs.
         */
        private MaintenanceFacadeRemote maintenanceRemote;
 
    /**
     * Holds one SelectItem per material type description, in the order the service returns them;
     * the position in this list stands for the material type id.
     */
    protected Collection<SelectItem> materialTypeList = new ArrayList<>();
    
    /**
     * Holds the record loaded by setDataFile, and after a save it holds the record the service
     * returned from modifyFile.
     */
    protected FileJPA dataFile;
    
    /**
     * Starts at 1, but assigning it through setIdFile is what loads data; changing the field alone
     * loads nothing.
     */
    protected int idFile = 1;
        
        // private File jpa
        private int id;
        
        private String name;
        
        // private User jpa
        private UserJPA operator;
        
        /**
         * Never set by the loading code; modifyDataFile takes the press number from dataFile
         * instead of from this field.
         */
        private int pressNumber;
        
        /**
         * Copied from the loaded record and passed back unchanged on save, so edits keep their
         * original creation date.
         */
        private java.sql.Date creationDate;
        
        /**
         * Set only in modifyDataFile, to the time of the save.
         */
        private java.sql.Date modificationDate;
        
        private int repeat;
        
        /**
         * Each string* field holds the form text for the int field next to it; setDataFile fills
         * the strings, and modifyDataFile parses them back into the ints.
         */
        private String stringRepeat;
        
        // private Material Type jpa
        private MaterialTypeJPA materialType;
        
        private int thickness;
        
        private String stringThickness;
        
        private int width;
        
        private String stringWidth;
        
        private int decksTemperature;
        
        private String stringDecksTemperature;
        
        private int tunnelTemperature;
        
        private String stringTunnelTemperature;
        
        private int unwinderTension;
        
        private String stringUnwinderTension;
        
        private int outfeedTension;
        
        private String stringOutfeedTension;
        
        private int rewinderTension;
        
        private String stringRewinderTension;
        
        private int rewinderTaper;
        
        private String stringRewinderTaper;
        
        // private Desc Material Type jpa
        private String materialTypeString;
        
        /**
         * One-based position of materialTypeString in materialTypeList, computed in modifyDataFile
         * and sent as the material type id.
         */
        private int materialTypeInteger;
        
        private boolean materialTypeElastic;
        
        private int languageId;
        
        private String userName;
	
        private String userSurnames;
        
        private Collection<DeckJPA> decksList;    
    
    private Collection<OrderJPA> orderList; 
    
    public modifyFile() throws Exception{
    }
    
    public int getIdFile() {
        return idFile;
    }

    /**
     * Loads the whole form as a side effect and turns the "errorView" outcome into an exception,
     * so a failed load surfaces to whoever set the id.
     */
    public void setIdFile(int idFile) throws Exception {
        this.idFile = idFile;
        if (setDataFile().equals("errorView")) throw new Exception("The file can't be shown");
    }

    public FileJPA getDataFile() {
        return dataFile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserJPA getOperator() {
        return operator;
    }

    public void setOperator(UserJPA operator) {
        this.operator = operator;
    }

    public int getPressNumber() {
        return pressNumber;
    }

    public void setPressNumber(int pressNumber) {
        this.pressNumber = pressNumber;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getStringRepeat() {
        return stringRepeat;
    }

    public void setStringRepeat(String stringRepeat) {
        this.stringRepeat = stringRepeat;
    }

    public MaterialTypeJPA getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialTypeJPA materialType) {
        this.materialType = materialType;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public String getStringThickness() {
        return stringThickness;
    }

    public void setStringThickness(String stringThickness) {
        this.stringThickness = stringThickness;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getStringWidth() {
        return stringWidth;
    }

    public void setStringWidth(String stringWidth) {
        this.stringWidth = stringWidth;
    }

    public int getDecksTemperature() {
        return decksTemperature;
    }

    public void setDecksTemperature(int decksTemperature) {
        this.decksTemperature = decksTemperature;
    }

    public String getStringDecksTemperature() {
        return stringDecksTemperature;
    }

    public void setStringDecksTemperature(String stringDecksTemperature) {
        this.stringDecksTemperature = stringDecksTemperature;
    }

    public int getTunnelTemperature() {
        return tunnelTemperature;
    }

    public void setTunnelTemperature(int tunnelTemperature) {
        this.tunnelTemperature = tunnelTemperature;
    }

    public String getStringTunnelTemperature() {
        return stringTunnelTemperature;
    }

    public void setStringTunnelTemperature(String stringTunnelTemperature) {
        this.stringTunnelTemperature = stringTunnelTemperature;
    }

    public int getUnwinderTension() {
        return unwinderTension;
    }

    public void setUnwinderTension(int unwinderTension) {
        this.unwinderTension = unwinderTension;
    }

    public String getStringUnwinderTension() {
        return stringUnwinderTension;
    }

    public void setStringUnwinderTension(String stringUnwinderTension) {
        this.stringUnwinderTension = stringUnwinderTension;
    }

    public int getOutfeedTension() {
        return outfeedTension;
    }

    public void setOutfeedTension(int outfeedTension) {
        this.outfeedTension = outfeedTension;
    }

    public String getStringOutfeedTension() {
        return stringOutfeedTension;
    }

    public void setStringOutfeedTension(String stringOutfeedTension) {
        this.stringOutfeedTension = stringOutfeedTension;
    }

    public int getRewinderTension() {
        return rewinderTension;
    }

    public void setRewinderTension(int rewinderTension) {
        this.rewinderTension = rewinderTension;
    }

    public String getStringRewinderTension() {
        return stringRewinderTension;
    }

    public void setStringRewinderTension(String stringRewinderTension) {
        this.stringRewinderTension = stringRewinderTension;
    }

    public int getRewinderTaper() {
        return rewinderTaper;
    }

    public void setRewinderTaper(int rewinderTaper) {
        this.rewinderTaper = rewinderTaper;
    }

    public String getStringRewinderTaper() {
        return stringRewinderTaper;
    }

    public void setStringRewinderTaper(String stringRewinderTaper) {
        this.stringRewinderTaper = stringRewinderTaper;
    }

    public String getMaterialTypeString() {
        return materialTypeString;
    }

    public void setMaterialTypeString(String materialTypeString) {
        this.materialTypeString = materialTypeString;
    }

    public int getMaterialTypeInteger() {
        return materialTypeInteger;
    }

    public void setMaterialTypeInteger(int materialTypeInteger) {
        this.materialTypeInteger = materialTypeInteger;
    }

    public boolean isMaterialTypeElastic() {
        return materialTypeElastic;
    }

    public void setMaterialTypeElastic(boolean materialTypeElastic) {
        this.materialTypeElastic = materialTypeElastic;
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

    public void setDataFile(FileJPA dataFile) {
        this.dataFile = dataFile;
    }

    public Collection<SelectItem> getMaterialTypeList() {
        return materialTypeList;
    }

    public Collection<DeckJPA> getDecksList() {
        return decksList;
    }

    public void setDecksList(Collection<DeckJPA> decksList) {
        this.decksList = decksList;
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

    public Collection<OrderJPA> getOrderList() {
        return orderList;
    }

    public void setOrderList(Collection<OrderJPA> orderList) {
        this.orderList = orderList;
    }
    
    
    /**
     * Fills the form from the file with id idFile and returns "" on success. Any failure,
     * including a null material type or operator on the record, returns "errorView". The naming
     * context is closed in the finally block whether or not the load succeeds.
     */
    public String setDataFile() throws Exception{
        
        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        try {
            operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
            dataFile = operationRemote.showFile(idFile);
            
            id = dataFile.getId();
            
            creationDate = dataFile.getCreationDate();
            
            name = dataFile.getName();
            
            // Numeric settings are turned into strings so the form edits text; modifyDataFile
            // reverses this with Integer.parseInt.
            stringRepeat = Integer.toString(dataFile.getRepeat());
            
            stringThickness = Integer.toString(dataFile.getThickness());
            
            stringWidth = Integer.toString(dataFile.getWidth());
            
            stringDecksTemperature = Integer.toString(dataFile.getDecksTemperature());
            
            stringTunnelTemperature = Integer.toString(dataFile.getTunnelTemperature());
            
            stringUnwinderTension = Integer.toString(dataFile.getUnwinderTension());
            
            stringOutfeedTension = Integer.toString(dataFile.getOutfeedTension());
            
            stringRewinderTension = Integer.toString(dataFile.getRewinderTension());
            
            stringRewinderTaper = Integer.toString(dataFile.getRewinderTaper());
            
            // Must run before the loop below, which reads the list it fills; it also leaves
            // materialTypeString set to the last description, which the loop then replaces.
            materialTypeList();
            
            
            // material type ids follow the order of the description list, starting at 1
            int i = 1;
            
            // Finds the label whose one-based position equals the record's material type id. With
            // labels A, B, C and id 2: A is at i=1 and does not match, B matches at i=2 so
            // materialTypeString becomes B, and C at i=3 does not match.
            Iterator<SelectItem> iter = materialTypeList.iterator();
            while (iter.hasNext()) {
                SelectItem materialTypeselectItem = iter.next();
                if(dataFile.getMaterialType().getId() == i){
                    materialTypeString = materialTypeselectItem.getLabel();
                }
                i++;                
            }
                        
            // Loads the operator into the operator field, so it must come before the two name
            // reads that follow.
            setDataUser(dataFile.getOperator().getId());
                        
            userName = operator.getName();            
            
            userSurnames = operator.getSurNames();
            
            // Both lists are fetched by idFile and cached here, so modifyDataFile can attach them
            // to the rebuilt record unchanged.
            deckList();
        
            orderList();
            
    
        } catch (Exception e) {
            return "errorView";
        } finally {
            ctx.close();
        }
        return "";
    }
    
    /**
     * Rebuilds the record from the form fields, sends it to the service, and returns
     * "operatorOptionsView" on success. It returns "errorView" if any step throws, for example
     * when a number field holds non-numeric text and Integer.parseInt throws
     * NumberFormatException.
     */
    public String modifyDataFile() throws Exception {
        int i = 1;
        try {
            // Reverses the lookup in setDataFile: i rises only on a non-match, so the label's
            // one-based position is captured. With labels A, B, C and B selected: A does not match
            // and i becomes 2, B matches and materialTypeInteger becomes 2. If no label matches,
            // materialTypeInteger keeps its earlier value.
            Iterator<SelectItem> iter = materialTypeList.iterator();
            while (iter.hasNext()) {
                SelectItem item = iter.next();
                if (materialTypeString.equals(item.getLabel())) {
                    materialTypeInteger = i;
                } else {
                    i++;
                }
            }
                java.util.Date currentDate = new java.util.Date();
                // Converts the current time in milliseconds to java.sql.Date, the type FileJPA
                // takes for its dates.
                modificationDate = new java.sql.Date(currentDate.getTime());
                repeat = Integer.parseInt(stringRepeat);
                thickness = Integer.parseInt(stringThickness);
                width = Integer.parseInt(stringWidth);
                decksTemperature = Integer.parseInt(stringDecksTemperature);
                tunnelTemperature = Integer.parseInt(stringTunnelTemperature);
                unwinderTension = Integer.parseInt(stringUnwinderTension);
                outfeedTension = Integer.parseInt(stringOutfeedTension);
                rewinderTension = Integer.parseInt(stringRewinderTension);
                rewinderTaper = Integer.parseInt(stringRewinderTaper);
                // The id and creation date come from the loaded record and the operator argument
                // is the logged-in user's id. The press number is read from the previously loaded
                // dataFile before that field is replaced on this line.
                dataFile = new FileJPA(id, name, getLoginMbean().getUserId(), dataFile.getPressNumber(), creationDate, modificationDate, repeat, materialTypeInteger, thickness, width, decksTemperature, tunnelTemperature, unwinderTension, outfeedTension, rewinderTension, rewinderTaper);
                // Only the id is known here; the flag passed with it is always true, whatever the
                // stored type had.
                MaterialTypeJPA matType = new MaterialTypeJPA(materialTypeInteger,true);
                dataFile.setDecksbyFile(decksList);
                dataFile.setOrdersbyFile(orderList);
                dataFile.setMaterialType(matType);
                // Reattaches the operator entity loaded by setDataUser, which is the record's
                // original operator rather than the logged-in user.
                dataFile.setOperator(operator);
                Properties props = System.getProperties();
                Context ctx = new InitialContext(props);
                operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
                ctx.close();
                
                
                // Replaces dataFile with the record the service returns.
                dataFile = operationRemote.modifyFile(dataFile);
                
            return "operatorOptionsView";
        } catch (Exception e) {
            return "errorView";
        }
    }
    
    /**
     * Fetches the decks for the current idFile through a fresh lookup of the operation facade.
     */
    private void deckList() throws Exception{
        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
        ctx.close();
        decksList = operationRemote.listDecksbyFile(idFile);
    }
    
    /**
     * Fetches the orders for the current idFile the same way deckList fetches decks.
     */
    private void orderList() throws Exception{
        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
        ctx.close();
        orderList = operationRemote.listOrdersbyFile(idFile);
    }
    
    /**
     * Rebuilds the material type choices in the current session language. The list is cleared
     * first, so repeated loads do not duplicate entries. Each item uses the description as both
     * its value and its label, which lets the label matching in setDataFile and modifyDataFile
     * compare plain descriptions.
     */
    public void materialTypeList() throws Exception {
        materialTypeList.clear();
        languageId = getLanguageMbean().getLanguageId();
        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
        ctx.close();
        Collection<DescMaterialTypeJPA> descMaterialTypeCollection = operationRemote.listDescMaterialTypebyLanguage(languageId);
        Iterator<DescMaterialTypeJPA> iter = descMaterialTypeCollection.iterator();
        while (iter.hasNext()) {
            DescMaterialTypeJPA descMaterialType = iter.next();
            materialTypeString = descMaterialType.getDescription();
            SelectItem item = new SelectItem(materialTypeString);
            materialTypeList.add(item);
            
        }
    }
    
   /**
    * Looks up the maintenance facade and stores the user with the given id in operator;
    * setDataFile reads the name and surnames from it right after this call.
    */
   public void setDataUser(int userId) throws Exception{
        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        maintenanceRemote = (MaintenanceFacadeRemote) ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
        ctx.close();
        operator = maintenanceRemote.showUser(userId);
        
    }
    
}
