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

/**
 * The Class modifyFile.
 */
@ManagedBean(name="modifyFile")
@SessionScoped
public class modifyFile implements Serializable{

    /** The language mbean. */
    @ManagedProperty(value="#{language}")
    private LanguageBean languageMbean;
    
    /** The login mbean. */
    @ManagedProperty(value="#{login}")
    private loginMBean loginMbean;
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
	
	/** The operation remote. */
	@EJB
	private OperationFacadeRemote operationRemote;
	
	/** The maintenance remote. */
	private MaintenanceFacadeRemote maintenanceRemote;	

	/** The material type list. */
	protected Collection<SelectItem> materialTypeList = new ArrayList<SelectItem>();
	
	/** The data file. */
	protected FileJPA dataFile;
	
	/** The id file. */
	protected int idFile = 1;
	
	/** The id. */
	private int id;
	
	/** The name. */
	private String name;
    	
	/** The operator. */
	private UserJPA operator;
	
	/** The press number. */
	private int pressNumber;
	
	/** The creation date. */
	private java.sql.Date creationDate;
	
	/** The modification date. */
	private java.sql.Date modificationDate;
	
	/** The repeat. */
	private int repeat;
	
	/** The string repeat. */
	private String stringRepeat;

	/** The material type. */
	private MaterialTypeJPA materialType;
	
	/** The thickness. */
	private int thickness;
	
	/** The string thickness. */
	private String stringThickness;
	
	/** The width. */
	private int width;
	
	/** The string width. */
	private String stringWidth;
	
	/** The decks temperature. */
	private int decksTemperature;
	
	/** The string decks temperature. */
	private String stringDecksTemperature;
	
	/** The tunnel temperature. */
	private int tunnelTemperature;
	
	/** The string tunnel temperature. */
	private String stringTunnelTemperature;
	
	/** The unwinder tension. */
	private int unwinderTension;
	
	/** The string unwinder tension. */
	private String stringUnwinderTension;
	
	/** The outfeed tension. */
	private int outfeedTension;
	
	/** The string outfeed tension. */
	private String stringOutfeedTension;
	
	/** The rewinder tension. */
	private int rewinderTension;
	
	/** The string rewinder tension. */
	private String stringRewinderTension;
	
	/** The rewinder taper. */
	private int rewinderTaper;
	
	/** The string rewinder taper. */
	private String stringRewinderTaper;
	
	/** The material type string. */
	private String materialTypeString;
	
	/** The material type integer. */
	private int materialTypeInteger;
	
	/** The material type elastic. */
	private boolean materialTypeElastic;
	
	/** The language id. */
	private int languageId;
	
	/** The user name. */
	private String userName;
		
	/** The user surnames. */
	private String userSurnames;
	
	/** The decks list. */
	private Collection<DeckJPA>decksList;
	
	/** The orderList. */
	private Collection<OrderJPA>orderList;
	
	/**
	 * Instantiates a new modify file.
	 *
	 * @throws Exception the exception
	 */
	public modifyFile() throws Exception{		
		
	}
	
	/**
	 * Gets the id file.
	 *
	 * @return the id file
	 */
	public int getIdFile() {
		return idFile;
	}

	/**
	 * Sets the id file.
	 *
	 * @param idFile the new id file
	 * @throws Exception the exception
	 */
	public void setIdFile(int idFile) throws Exception {
	
		// idFile is stored before the reload, so after a failed load it holds the new id while the
		// other fields may still describe the earlier file.
		this.idFile = idFile;
		//Cada vez que se modifique el valor de idFile, se recargan los datos del FileJPA correspondiente a ese Id
		if (setDataFile().equals("errorView")) throw new Exception("The file can't be shown");
	}
	
	/**
	 * Gets the data file.
	 *
	 * @return the data file
	 */
	public FileJPA getDataFile() {
		// This stays null until setIdFile loads a file; the constructor loads nothing.
		return dataFile;
	}
	
	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the operator.
	 *
	 * @return the operator
	 */
	public UserJPA getOperator() {
		return operator;
	}
	
	/**
	 * Sets the operator.
	 *
	 * @param operator the new operator
	 */
	public void setOperator(UserJPA operator) {
		this.operator = operator;
	}
	
	/**
	 * Gets the press number.
	 *
	 * @return the press number
	 */
	public int getPressNumber() {
		return pressNumber;
	}
	
	/**
	 * Sets the press number.
	 *
	 * @param pressNumber the new press number
	 */
	public void setPressNumber(int pressNumber) {
		this.pressNumber = pressNumber;
	}
	
	/**
	 * Gets the creation date.
	 *
	 * @return the creation date
	 */
	public Date getCreationDate() {
		return creationDate;
	}
	
	/**
	 * Sets the creation date.
	 *
	 * @param creationDate the new creation date
	 */
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	/**
	 * Gets the modification date.
	 *
	 * @return the modification date
	 */
	public Date getModificationDate() {
		return modificationDate;
	}
	
	/**
	 * Sets the modification date.
	 *
	 * @param modificationDate the new modification date
	 */
	public void setModificationDate(Date modificationDate) {
		this.modificationDate = modificationDate;
	}
	
	/**
	 * Gets the repeat.
	 *
	 * @return the repeat
	 */
	public int getRepeat() {
		return repeat;
	}
	
	/**
	 * Sets the repeat.
	 *
	 * @param repeat the new repeat
	 */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	
	/**
	 * Gets the string repeat.
	 *
	 * @return the string repeat
	 */
	public String getStringRepeat() {
		return stringRepeat;
	}
	
	/**
	 * Sets the string repeat.
	 *
	 * @param stringRepeat the new string repeat
	 */
	public void setStringRepeat(String stringRepeat) {
		this.stringRepeat = stringRepeat;
	}
	
	/**
	 * Gets the material type.
	 *
	 * @return the material type
	 */
	public MaterialTypeJPA getMaterialType() {
		return materialType;
	}
	
	/**
	 * Sets the material type.
	 *
	 * @param materialType the new material type
	 */
	public void setMaterialType(MaterialTypeJPA materialType) {
		this.materialType = materialType;
	}
	
	/**
	 * Gets the thickness.
	 *
	 * @return the thickness
	 */
	public int getThickness() {
		return thickness;
	}
	
	/**
	 * Sets the thickness.
	 *
	 * @param thickness the new thickness
	 */
	public void setThickness(int thickness) {
		this.thickness = thickness;
	}
	
	/**
	 * Gets the string thickness.
	 *
	 * @return the string thickness
	 */
	public String getStringThickness() {
		return stringThickness;
	}
	
	/**
	 * Sets the string thickness.
	 *
	 * @param stringThickness the new string thickness
	 */
	public void setStringThickness(String stringThickness) {
		this.stringThickness = stringThickness;
	}
	
	/**
	 * Gets the width.
	 *
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}
	
	/**
	 * Sets the width.
	 *
	 * @param width the new width
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Gets the string width.
	 *
	 * @return the string width
	 */
	public String getStringWidth() {
		return stringWidth;
	}
	
	/**
	 * Sets the string width.
	 *
	 * @param stringWidth the new string width
	 */
	public void setStringWidth(String stringWidth) {
		this.stringWidth = stringWidth;
	}
	
	/**
	 * Gets the decks temperature.
	 *
	 * @return the decks temperature
	 */
	public int getDecksTemperature() {
		return decksTemperature;
	}
	
	/**
	 * Sets the decks temperature.
	 *
	 * @param decksTemperature the new decks temperature
	 */
	public void setDecksTemperature(int decksTemperature) {
		this.decksTemperature = decksTemperature;
	}
	
	/**
	 * Gets the string decks temperature.
	 *
	 * @return the string decks temperature
	 */
	public String getStringDecksTemperature() {
		return stringDecksTemperature;
	}
	
	/**
	 * Sets the string decks temperature.
	 *
	 * @param stringDecksTemperature the new string decks temperature
	 */
	public void setStringDecksTemperature(String stringDecksTemperature) {
		this.stringDecksTemperature = stringDecksTemperature;
	}
	
	/**
	 * Gets the tunnel temperature.
	 *
	 * @return the tunnel temperature
	 */
	public int getTunnelTemperature() {
		return tunnelTemperature;
	}
	
	/**
	 * Sets the tunnel temperature.
	 *
	 * @param tunnelTemperature the new tunnel temperature
	 */
	public void setTunnelTemperature(int tunnelTemperature) {
		this.tunnelTemperature = tunnelTemperature;
	}
	
	/**
	 * Gets the string tunnel temperature.
	 *
	 * @return the string tunnel temperature
	 */
	public String getStringTunnelTemperature() {
		return stringTunnelTemperature;
	}
	
	/**
	 * Sets the string tunnel temperature.
	 *
	 * @param stringTunnelTemperature the new string tunnel temperature
	 */
	public void setStringTunnelTemperature(String stringTunnelTemperature) {
		this.stringTunnelTemperature = stringTunnelTemperature;
	}
	
	/**
	 * Gets the unwinder tension.
	 *
	 * @return the unwinder tension
	 */
	public int getUnwinderTension() {
		return unwinderTension;
	}
	
	/**
	 * Sets the unwinder tension.
	 *
	 * @param unwinderTension the new unwinder tension
	 */
	public void setUnwinderTension(int unwinderTension) {
		this.unwinderTension = unwinderTension;
	}
	
	/**
	 * Gets the string unwinder tension.
	 *
	 * @return the string unwinder tension
	 */
	public String getStringUnwinderTension() {
		return stringUnwinderTension;
	}
	
	/**
	 * Sets the string unwinder tension.
	 *
	 * @param stringUnwinderTension the new string unwinder tension
	 */
	public void setStringUnwinderTension(String stringUnwinderTension) {
		this.stringUnwinderTension = stringUnwinderTension;
	}
	
	/**
	 * Gets the outfeed tension.
	 *
	 * @return the outfeed tension
	 */
	public int getOutfeedTension() {
		return outfeedTension;
	}
	
	/**
	 * Sets the outfeed tension.
	 *
	 * @param outfeedTension the new outfeed tension
	 */
	public void setOutfeedTension(int outfeedTension) {
		this.outfeedTension = outfeedTension;
	}
	
	/**
	 * Gets the string outfeed tension.
	 *
	 * @return the string outfeed tension
	 */
	public String getStringOutfeedTension() {
		return stringOutfeedTension;
	}
	
	/**
	 * Sets the string outfeed tension.
	 *
	 * @param stringOutfeedTension the new string outfeed tension
	 */
	public void setStringOutfeedTension(String stringOutfeedTension) {
		this.stringOutfeedTension = stringOutfeedTension;
	}
	
	/**
	 * Gets the rewinder tension.
	 *
	 * @return the rewinder tension
	 */
	public int getRewinderTension() {
		return rewinderTension;
	}
	
	/**
	 * Sets the rewinder tension.
	 *
	 * @param rewinderTension the new rewinder tension
	 */
	public void setRewinderTension(int rewinderTension) {
		this.rewinderTension = rewinderTension;
	}
	
	/**
	 * Gets the string rewinder tension.
	 *
	 * @return the string rewinder tension
	 */
	public String getStringRewinderTension() {
		return stringRewinderTension;
	}
	
	/**
	 * Sets the string rewinder tension.
	 *
	 * @param stringRewinderTension the new string rewinder tension
	 */
	public void setStringRewinderTension(String stringRewinderTension) {
		this.stringRewinderTension = stringRewinderTension;
	}
	
	/**
	 * Gets the rewinder taper.
	 *
	 * @return the rewinder taper
	 */
	public int getRewinderTaper() {
		return rewinderTaper;
	}
	
	/**
	 * Sets the rewinder taper.
	 *
	 * @param rewinderTaper the new rewinder taper
	 */
	public void setRewinderTaper(int rewinderTaper) {
		this.rewinderTaper = rewinderTaper;
	}
	
	/**
	 * Gets the string rewinder taper.
	 *
	 * @return the string rewinder taper
	 */
	public String getStringRewinderTaper() {
		return stringRewinderTaper;
	}
	
	/**
	 * Sets the string rewinder taper.
	 *
	 * @param stringRewinderTaper the new string rewinder taper
	 */
	public void setStringRewinderTaper(String stringRewinderTaper) {
		this.stringRewinderTaper = stringRewinderTaper;
	}
	
	/**
	 * Gets the material type string.
	 *
	 * @return the material type string
	 */
	public String getMaterialTypeString() {
		return materialTypeString;
	}
	
	/**
	 * Sets the material type string.
	 *
	 * @param materialTypeString the new material type string
	 */
	public void setMaterialTypeString(String materialTypeString) {
		this.materialTypeString = materialTypeString;
	}
	
	/**
	 * Gets the material type integer.
	 *
	 * @return the material type integer
	 */
	public int getMaterialTypeInteger() {
		return materialTypeInteger;
	}
	
	/**
	 * Sets the material type integer.
	 *
	 * @param materialTypeInteger the new material type integer
	 */
	public void setMaterialTypeInteger(int materialTypeInteger) {
		this.materialTypeInteger = materialTypeInteger;
	}
	
	/**
	 * Checks if is material type elastic.
	 *
	 * @return true, if is material type elastic
	 */
	public boolean isMaterialTypeElastic() {
		return materialTypeElastic;
	}
	
	/**
	 * Sets the material type elastic.
	 *
	 * @param materialTypeElastic the new material type elastic
	 */
	public void setMaterialTypeElastic(boolean materialTypeElastic) {
		this.materialTypeElastic = materialTypeElastic;
	}

	/**
	 * Gets the language id.
	 *
	 * @return the language id
	 */
	public int getLanguageId() {
		return languageId;
	}
	
	/**
	 * Sets the language id.
	 *
	 * @param languageId the new language id
	 */
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}
	
	/**
	 * Gets the language mbean.
	 *
	 * @return the language mbean
	 */
	public LanguageBean getLanguageMbean() {
        return languageMbean;
    }
    
    /**
     * Sets the language mbean.
     *
     * @param languageMbean the new language mbean
     */
    public void setLanguageMbean(LanguageBean languageMbean) {
        this.languageMbean = languageMbean;
    }
    
    /**
     * Gets the login mbean.
     *
     * @return the login mbean
     */
    public loginMBean getLoginMbean() {
        return loginMbean;
    }

    /**
     * Sets the login mbean.
     *
     * @param loginMbean the new login mbean
     */
    public void setLoginMbean(loginMBean loginMbean) {
        this.loginMbean = loginMbean;
    }

	/**
	 * Sets the data file.
	 *
	 * @param dataFile the new data file
	 */
	public void setDataFile(FileJPA dataFile) {
		this.dataFile = dataFile;
	}

	/**
	 * There is no setter; materialTypeList() clears and refills this same collection in place.
	 */
	public Collection<SelectItem> getMaterialTypeList() {
		return materialTypeList;
	}

	/**
	 * Gets the decks list.
	 *
	 * @return the decks list
	 */
	public Collection<DeckJPA> getDecksList() {
		return decksList;
	}

	/**
	 * Sets the decks list.
	 *
	 * @param decksList the new decks list
	 */
	public void setDecksList(Collection<DeckJPA> decksList) {
		this.decksList = decksList;
	}

	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the user surnames.
	 *
	 * @return the user surnames
	 */
	public String getUserSurnames() {
		return userSurnames;
	}

	/**
	 * Sets the user surnames.
	 *
	 * @param userSurnames the new user surnames
	 */
	public void setUserSurnames(String userSurnames) {
		this.userSurnames = userSurnames;
	}
	
	/**
	 * Gets the orderList.
	 *
	 * @return the orderList
	 */
	public Collection<OrderJPA> getOrderList() {
		return orderList;
	}
	
	/**
	 * Sets the orderList.
	 *
	 * @param orderList the new orderList
	 */
	public void setOrderList(Collection<OrderJPA> orderList) {
		this.orderList = orderList;
	}
	
	/**
	 * Loads the data of the file with the current id file.
	 *
	 * @return the string
	 * @throws Exception the exception
	 */
	public String setDataFile() throws Exception{
		
		// The InitialContext is created outside the try, so a failure here is thrown to the caller
		// instead of turning into "errorView".
		Properties prop = System.getProperties(); 
		
		//Se crea un objeto de contexto Inicial, el encargado de conectar con las aplicaciones instaladas en el servidor
		Context contexto = new InitialContext(prop);
		
		try {
			
			// Every loader repeats this lookup and overwrites operationRemote, so the
			// @EJB-injected reference is never the one that gets called.
			operationRemote = (OperationFacadeRemote) contexto.lookup("FlexographicManagement/OperationFacadeBean/remote");
			dataFile = operationRemote.showFile(idFile);
			
			// Any null in the returned file, its material type or its operator throws inside the
			// try and yields "errorView".
			id = dataFile.getId();
			creationDate = dataFile.getCreationDate();
			name = dataFile.getName();
			// Numeric values are copied as strings for editing; modifyDataFile parses them back
			// with Integer.parseInt.
			stringRepeat = Integer.toString(dataFile.getRepeat());
			stringThickness = Integer.toString(dataFile.getThickness());
			stringWidth = Integer.toString(dataFile.getWidth()); 
			stringDecksTemperature = Integer.toString(dataFile.getDecksTemperature());
			stringTunnelTemperature = Integer.toString(dataFile.getTunnelTemperature());
			stringUnwinderTension = Integer.toString(dataFile.getUnwinderTension());
			stringOutfeedTension = Integer.toString(dataFile.getOutfeedTension());
			stringRewinderTension = Integer.toString(dataFile.getRewinderTension());
			stringRewinderTaper = Integer.toString(dataFile.getRewinderTaper());
			
			// This must run before the loop below, because the loop reads labels from the list
			// this call rebuilds.
			materialTypeList();
			int cont = 1;
			for(SelectItem items : materialTypeList){
				
				// Material type ids are matched by 1-based position in materialTypeList, so the
				// third label goes with id 3. If no position matches, materialTypeString keeps the
				// last description that materialTypeList() wrote into it.
				if(dataFile.getMaterialType().getId() == cont){
					materialTypeString = items.getLabel();
				}
				cont = cont + 1;
			}
			
			// setDataUser has to run first; the name and surnames below come from the user it
			// fetches, not from dataFile.getOperator().
			setDataUser(dataFile.getOperator().getId());
			userName = operator.getName();
			userSurnames = operator.getSurNames();
			
			// Both lists are fetched by idFile, each through its own JNDI lookup.
			deckList();
			orderList();
			
			// An empty outcome means success; setIdFile only tests for "errorView".
			return "";
			
		} catch (Exception e) {
			return "errorView";
		} finally {
			// close() can throw NamingException, which would replace the value returned from try
			// or catch.
			contexto.close();
		} 
	}
	
	/**
	 * Modify data file.
	 *
	 * @return the string
	 */
	public String modifyDataFile() throws Exception{
		
		// cont only advances on a non-match, so it ends up as the 1-based position of the chosen
		// label. With labels A, B, C and B chosen, A moves cont to 2 and B stores 2. With
		// duplicate labels every match stores the same position. If nothing matches,
		// materialTypeInteger keeps its previous value.
		int cont = 1;
		try {
			
			for(SelectItem items : materialTypeList){
				
				if(materialTypeString.equals(items.getLabel())){
					materialTypeInteger = cont;					
				}else{
					cont = cont+1;
				}
			}
				
				//Fecha actual
				java.util.Date dateActual = new java.util.Date();
				modificationDate = new java.sql.Date(dateActual.getTime());   
				
				// A null, empty or non-numeric field throws NumberFormatException here. That lands
				// in the catch, and nothing is sent to the server.
				repeat = Integer.parseInt(stringRepeat);
				thickness = Integer.parseInt(stringThickness);
				width = Integer.parseInt(stringWidth);
				decksTemperature = Integer.parseInt(stringDecksTemperature);
				tunnelTemperature = Integer.parseInt(stringTunnelTemperature);
				unwinderTension = Integer.parseInt(stringUnwinderTension);
				outfeedTension = Integer.parseInt(stringOutfeedTension);
				rewinderTension = Integer.parseInt(stringRewinderTension);
				rewinderTaper = Integer.parseInt(stringRewinderTaper);
				
				//Se actualizan todos los datos del FileJPA
				dataFile  = new FileJPA(id, name, getLoginMbean().getUserId(), dataFile.getPressNumber(), creationDate, modificationDate, repeat, 
						materialTypeInteger, thickness, width, decksTemperature, tunnelTemperature, 
						unwinderTension, outfeedTension, rewinderTension, rewinderTaper);				
			
				// This is built from the position found above, not from the MaterialTypeJPA loaded
				// with the file.
				MaterialTypeJPA materialTypeJpa = new MaterialTypeJPA(materialTypeInteger, true);
				
				// The new FileJPA starts without associations, so the decks and orders from the
				// last load are attached again.
				dataFile.setDecksbyFile(decksList);			
				dataFile.setOrdersbyFile(orderList);
				dataFile.setMaterialType(materialTypeJpa);
				// This attaches the user loaded by setDataFile, while the constructor above took
				// the logged-in user's id.
				dataFile.setOperator(operator);
				
				Properties prop = System.getProperties();			
				Context contexto = new InitialContext(prop);
				operationRemote = (OperationFacadeRemote) contexto.lookup("FlexographicManagement/OperationFacadeBean/remote");
				// The context is closed before the remote call. Only the proxy returned by the
				// lookup is used after this line.
				contexto.close();
				// On success, dataFile becomes whatever the server returns rather than the locally
				// built entity.
				dataFile = operationRemote.modifyFile(dataFile);			
			
			return "operatorOptionsView";
			
		} catch (Exception e) {
			
			// Any failure above returns this outcome. Fields already changed in this method, such
			// as modificationDate, keep their new values.
			return "errorView";
		}
	}
	
	/**
	 * Deck list.
	 *
	 * @throws Exception the exception
	 */
	private void deckList() throws Exception{
		
		
		Properties prop = System.getProperties(); 
		
		//Se crea un objeto de contexto Inicial, el encargado de conectar con las aplicaciones instaladas en el servidor
		Context contexto = new InitialContext(prop);		
		
		operationRemote = (OperationFacadeRemote) contexto.lookup("FlexographicManagement/OperationFacadeBean/remote");
		contexto.close();
		decksList = operationRemote.listDecksbyFile(idFile);
	}
	
	/**
	 * Order list.
	 *
	 * @throws Exception the exception
	 */
	private void orderList() throws Exception{
		
		
		Properties prop = System.getProperties(); 
		
		//Se crea un objeto de contexto Inicial, el encargado de conectar con las aplicaciones instaladas en el servidor
		Context contexto = new InitialContext(prop);		
		
		operationRemote = (OperationFacadeRemote) contexto.lookup("FlexographicManagement/OperationFacadeBean/remote");
		contexto.close();
		orderList = operationRemote.listOrdersbyFile(idFile);
	}

	/**
	 * Material type list.
	 *
	 * @throws Exception the exception
	 */
	public void materialTypeList() throws Exception{
		
		// The list is cleared first so that each reload replaces the entries instead of appending
		// to them.
		materialTypeList.clear();
		languageId = getLanguageMbean().getLanguageId();
     
		Properties prop = System.getProperties();
		Context context = new InitialContext(prop);
		operationRemote = (OperationFacadeRemote) context
				.lookup("FlexographicManagement/OperationFacadeBean/remote");
		context.close();
		Iterator<DescMaterialTypeJPA> iter = operationRemote.listDescMaterialTypebyLanguage(languageId).iterator();
		SelectItem item;
		
		// Entries keep the order the server returns, and that order defines the position-to-id
		// mapping used by setDataFile and modifyDataFile. The loop also leaves materialTypeString
		// holding the last description.
		while (iter.hasNext()) {
			//Carga los elementos del arrayList
			materialTypeString = iter.next().getDescription();
			// SelectItem(Object) uses the value's string as its label, which is why the other
			// methods can compare getLabel() against materialTypeString.
			item = new SelectItem(materialTypeString);
			materialTypeList.add(item);
		}
	}
	
	/**
	 * Sets the data user.
	 *
	 * @param userId the new data user
	 * @throws Exception the exception
	 */
	public void setDataUser(int userId) throws Exception{
		Properties prop = System.getProperties();
		Context context = new InitialContext(prop);
		maintenanceRemote = (MaintenanceFacadeRemote) context
				.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
		context.close();
		
		// This replaces operator, which modifyDataFile later attaches to the saved file.
		operator = maintenanceRemote.showUser(userId);
	}
	
}
