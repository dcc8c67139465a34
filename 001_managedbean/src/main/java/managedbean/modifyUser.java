package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.FileJPA;
import jpa.RoleJPA;
import jpa.UserJPA;

/**
 * 
 * modifyUser class - User Data Modification Model
 * 
 * This class will serve as a model for the process of modifying user data.
 * The basic information of the user will be obtained from the database,
 * then this information will be able to be modified and finally the modified information
 * will be stored in the database.
 * In case of successful modification the application will go to the list of registered users, in case of error it will go to
 * a view with the error.
 */


@ManagedBean(name="modifyUser")
@SessionScoped
public class modifyUser implements Serializable {
	private static final long serialVersionUID = 1L;
	@EJB
	private MaintenanceFacadeRemote modifyUserDataRemote;
	private MaintenanceFacadeRemote showRegisteredUserRemote;
	
	//Entity to consult the user data stored in the database
	protected UserJPA dataUser;
	//Variable containing the user id that we want to consult to then modify their data.
	protected int idUser = 1;
	
	//Variables that will contain the data of the registered user returned by the EJB FACADE
	private int id;
	private String login;
	private String password;
	protected String passwordRetyped;
	private Date dateUp;
	private String email;
	private String name;
	private String surNames;
	private String nif;
	private boolean active;
	private String stringActive;
	private Date dateDown;
	private String roleType;
	private Collection<FileJPA> filesList;
	protected Collection<SelectItem> activeOptions = new ArrayList<SelectItem>();
	
	//Constructor default
	public modifyUser() throws Exception{
		// The default id 1 is loaded at construction. A failed lookup returns "errorView", which
		// is ignored here, so the fields keep their defaults.
		setDataUser();
	}

	/**
	 * GETTERS AND SETTERS
	 * These methods set and retrieve the information found in the different parameters of the class
	 */
	
	public int getIdUser() {
		return idUser;
	}

	public void setIdUser(int idUser) throws Exception {
		this.idUser = idUser;
		// idUser is assigned before the reload, so if the load fails it already holds the new id
		// while the other fields still hold the previously loaded user.
		if (setDataUser().equals("errorView")) throw new Exception("The user can't be shown");
	}

	public UserJPA getDataUser() {
		return dataUser;
	}
		
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDateUp() {
		return dateUp;
	}

	public void setDateUp(Date dateUp) {
		this.dateUp = dateUp;
	}

	public String getSurNames() {
		return surNames;
	}

	public void setSurNames(String surNames) {
		this.surNames = surNames;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getStringActive() {
		return stringActive;
	}

	public void setStringActive(String stringActive) {
		this.stringActive = stringActive;
	}

	public Date getDateDown() {
		return dateDown;
	}

	public void setDateDown(Date dateDown) {
		this.dateDown = dateDown;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPasswordRetyped() {
		return passwordRetyped;
	}

	public void setPasswordRetyped(String passwordRetyped) {
		this.passwordRetyped = passwordRetyped;
	}
	
	public Collection<SelectItem> getActiveOptions() {
		return activeOptions;
	}

	public void setActiveOptions(Collection<SelectItem> activeOptions) {
		this.activeOptions = activeOptions;
	}
	
	/**
	 * This method will call the facade EJB to retrieve user data through the lookup method
	 * and will assign them to the parameters of this class for posterior modification.
	 * @return predefined view to return
	 */
	public String setDataUser() throws Exception {
		//Obtaining the system properties that will define the remote EJB call
		Properties properties = System.getProperties();
		Context context = new InitialContext(properties);
		
			try {
				//Code needed to invoke the EJB Facade Bean
				showRegisteredUserRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
				//Method that will invoke the consultation of the user data stored in the database
				dataUser = showRegisteredUserRemote.showUser(idUser);
			} catch (Exception e) {
				// Returning here leaves all fields and dataUser from the previous load untouched.
				return "errorView";
			} finally {
				// The context is closed in every case. The remote proxy already obtained is still
				// used afterwards through filesList().
				context.close();
			}
		
		//Initializing the parameters with the data stored in the database
		
		name = dataUser.getName();
		surNames = dataUser.getSurNames();
		dateUp = dataUser.getDateUp();
		dateDown = dataUser.getDateDown();
		active = dataUser.isActive();
		email = dataUser.getEmail();
		id = dataUser.getId();
		nif = dataUser.getNif();
		password = dataUser.getPassword();
		// The confirmation field starts equal to the stored password, so an unchanged form has
		// matching values.
		passwordRetyped = dataUser.getPassword();
		login = dataUser.getLogin();		
		roleType = dataUser.getRole().getRole();
		
		//The type of role a user has is recorded as a numeric code in the database but for readability of the codes we will change to text in our language
		if (roleType.equals("1")){
			roleType = LanguageBean.getMessage("administrator");
		}else if(roleType.equals("2")){
			roleType = LanguageBean.getMessage("coordinator");
		}else if(roleType.equals("3")){
			roleType = LanguageBean.getMessage("manager");
		}else if(roleType.equals("4")){
			roleType = LanguageBean.getMessage("operator");
		}
		
		// Cleared first so that repeated loads through setIdUser do not duplicate the two options.
		activeOptions.clear();		
		SelectItem activeItem = new SelectItem(LanguageBean.getMessage("active"));
		activeOptions.add (activeItem);
		SelectItem noActiveItem = new SelectItem(LanguageBean.getMessage("no.active"));
		activeOptions.add(noActiveItem);
		//We set the text equivalent to the boolean that determines if the user is active or not
		if (active){
			stringActive = LanguageBean.getMessage("active");
		}else{
			stringActive = LanguageBean.getMessage("no.active");
		}
		
		//Method that will bring all the data of the files assigned to the user given its id
		filesList();
		
		// An empty string means success. setIdUser only checks for "errorView".
		return "";
	}		
	
	/**
	 * This method is the one that will invoke the EJB FACADE bean to modify the user data stored in the database
	 * with the data that has been changed by the user in the corresponding view
	 * @return predefined view to return after the method execution
	 */	
	public String modifyDataUser() throws Exception{
		//The type of role is saved in the database as a character string, so we will recover the real value of the role
		//this will clarify the operation of the code
		if(roleType.equals(LanguageBean.getMessage("administrator"))){
			roleType = "1";	
		}else if(roleType.equals(LanguageBean.getMessage("coordinator"))){
			roleType = "2";
		}else if(roleType.equals(LanguageBean.getMessage("manager"))){
			roleType = "3";
		}else if(roleType.equals(LanguageBean.getMessage("operator"))){
			roleType = "4";
		}
		
		//To store the information of the modified user in the database we will convert the String back to a boolean
		if (stringActive.equals(LanguageBean.getMessage("active"))){
			active = true;
		}else{
			active = false;
		}
		//Storing the user's data in an entity to be sent to the EJB Facade bean
		UserJPA user = new UserJPA(idUser, login, password, dateUp, email, name, surNames, nif, active, dateDown, roleType);
		//Setting the user's role
		user.setRole(new RoleJPA(roleType));
		//Setting the list of files assigned to the user
		user.setFilesbyUser(filesList);
		
			try {
				//Obtaining the system properties that will define the remote EJB call
				Properties properties = System.getProperties();
				Context context = new InitialContext(properties);
				//Code needed to invoke the EJB Facade Bean
				modifyUserDataRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
				// The context is closed before the remote call. The proxy obtained from the lookup
				// stays usable.
				context.close();
				//Method that will store the modified user data in the database
				modifyUserDataRemote.modifyUser(user);
				// Navigation outcome on success. Any exception from the lookup or the update leads
				// to "errorView" instead.
				return "listRegisteredUsersModifyView";
			} catch (Exception e) {
				return "errorView";
			}
	}
	
	/**
	 * This private method will obtain the files that a user has assigned
	 * and store them in filesList
	 */	
	
	private void filesList () throws Exception{
		
		//Obtaining the system properties that will define the remote EJB call
		Properties properties = System.getProperties();
		Context context = new InitialContext(properties);
		
		//Code needed to invoke the EJB Facade Bean
		modifyUserDataRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
		// As in modifyDataUser, the proxy is used after its context is closed.
		context.close();
		//Method that will invoke the consultation of the files of the user stored in the database
		filesList = modifyUserDataRemote.listFilesByUser(this.idUser);				
	}		
}
